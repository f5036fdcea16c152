package d.e.a.h;

import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the FFmpeg task (the Android FFmpeg library is not served): execute(args) runs
 * the machine's ffmpeg with those arguments on a worker thread and calls back on the main thread.
 */
public class a {

    private static final Pattern TIME = Pattern.compile("(Duration: |time=)(\\d+):(\\d\\d):(\\d\\d)\\.(\\d\\d)");
    private final Handler main = new Handler(Looper.getMainLooper());
    private b_2 callback;

    public a e(b_2 callback) {
        this.callback = callback;
        return this;
    }

    public void execute(String[] args) {
        new Thread(() -> {
            String error = run(args, (done, total) -> main.post(() -> callback.b(done.intValue())));
            main.post(() -> {
                if (error == null) {
                    callback.d(args[args.length - 1]);
                } else {
                    callback.a(error);
                }
            });
        }).start();
    }

    /**
     * Runs "ffmpeg -y args" and blocks; tells progress as (milliseconds done, input's duration in
     * milliseconds). Returns null on success, else ffmpeg's last line.
     */
    public static String run(String[] args, BiConsumer<Long, Long> progress) {
        List<String> command = new ArrayList<>(Arrays.asList("ffmpeg", "-y", "-nostdin", "-hide_banner"));
        command.addAll(Arrays.asList(args));
        String last = "";
        long total = 0;
        try {
            Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
            try (BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                for (String line; (line = out.readLine()) != null; ) {
                    last = line.isEmpty() ? last : line;
                    Matcher m = TIME.matcher(line);
                    if (m.find()) {
                        long ms = ((Long.parseLong(m.group(2)) * 60 + Long.parseLong(m.group(3))) * 60
                                + Long.parseLong(m.group(4))) * 1000 + Long.parseLong(m.group(5)) * 10;
                        if (m.group(1).startsWith("D")) {
                            total = total == 0 ? ms : total;
                        } else {
                            progress.accept(ms, total);
                        }
                    }
                }
            }
            return process.waitFor() == 0 ? null : last;
        } catch (IOException e) {
            return e.toString();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return e.toString();
        }
    }
}
