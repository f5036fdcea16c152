package com.vincent.videocompressor;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the video compressor (not served), through the machine's ffmpeg on a worker
 * thread; the listener is called on the main thread. b: quality 1 (H.264 at CRF 28, full size);
 * a: the other (CRF 35, half size).
 */
public class h_2 {

    public interface a {
        void a();

        void b(float percent);

        void c();

        void d();
    }

    public static void b(String src, String dest, a listener) {
        compress(src, dest, listener, "-crf", "28");
    }

    public static void a(String src, String dest, a listener) {
        compress(src, dest, listener, "-vf", "scale=trunc(iw/4)*2:-2", "-crf", "35", "-b:a", "64k");
    }

    /** H.264 with AAC, with the quality's own options. */
    private static void compress(String src, String dest, a listener, String... quality) {
        List<String> args = new ArrayList<>(Arrays.asList("-i", src, "-c:v", "libx264", "-preset", "veryfast", "-c:a", "aac"));
        args.addAll(Arrays.asList(quality));
        args.add(dest);
        Handler main = new Handler(Looper.getMainLooper());
        main.post(listener::a);
        new Thread(() -> {
            String error = d.e.a.h.a.run(args.toArray(new String[0]), (done, total) -> {
                if (total > 0) {
                    main.post(() -> listener.b(Math.min(100f, done * 100f / total)));
                }
            });
            main.post(error == null ? listener::d : listener::c);
        }).start();
    }
}
