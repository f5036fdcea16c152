package com.vincent.videocompressor;

import android.os.Handler;
import android.os.Looper;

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
        compress(new String[]{"-i", src, "-c:v", "libx264", "-crf", "28", "-preset", "veryfast", "-c:a", "aac", dest}, listener);
    }

    public static void a(String src, String dest, a listener) {
        compress(new String[]{"-i", src, "-vf", "scale=trunc(iw/4)*2:-2", "-c:v", "libx264", "-crf", "35",
                "-preset", "veryfast", "-c:a", "aac", "-b:a", "64k", dest}, listener);
    }

    private static void compress(String[] args, a listener) {
        Handler main = new Handler(Looper.getMainLooper());
        main.post(listener::a);
        new Thread(() -> {
            String error = d.e.a.h.a.run(args, (done, total) -> {
                if (total > 0) {
                    main.post(() -> listener.b(Math.min(100f, done * 100f / total)));
                }
            });
            main.post(error == null ? listener::d : listener::c);
        }).start();
    }
}
