package d.h.a;

/**
 * Stand-in for the video-to-GIF maker (not served), through the machine's ffmpeg. Settings:
 * b(quality 1-100, the share of a 256-colour palette), c(sample size: each side divided by it),
 * d(loop count, 0 = forever).
 */
public class a {

    private final String outputPath;
    private int quality = 100;
    private int sampleSize = 1;
    private int loops;
    private b_2 listener;

    public a(String outputPath) {
        this.outputPath = outputPath;
    }

    public void b(int quality) {
        this.quality = quality;
    }

    public void c(int sampleSize) {
        this.sampleSize = sampleSize;
    }

    public void d(int loops) {
        this.loops = loops;
    }

    public void a(b_2 listener) {
        this.listener = listener;
    }

    /** Blocks while it writes the GIF of input from fromMs to toMs, one frame every intervalMs. */
    public boolean f(String input, long fromMs, long toMs, long intervalMs) {
        int frames = (int) ((toMs - fromMs) / intervalMs);
        String filter = "fps=1000/" + intervalMs + ",scale=iw/" + sampleSize + ":-1,split[a][b];[a]palettegen=max_colors="
                + Math.max(4, 256 * quality / 100) + "[p];[b][p]paletteuse";
        String[] args = {"-ss", fromMs / 1000.0 + "", "-t", (toMs - fromMs) / 1000.0 + "", "-i", input,
                "-vf", filter, "-loop", String.valueOf(loops), outputPath};
        return d.e.a.h.a.run(args, (done, total) -> {
            if (listener != null) {
                listener.a((int) (done / intervalMs), frames);
            }
        }) == null;
    }
}
