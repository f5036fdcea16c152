package d.e.a.h;

/** Stand-in for the FFmpeg task's callback (not served); called on the main thread. */
public interface b_2 {
    /** Failed, with ffmpeg's last words. */
    void a(String message);

    /** Progress: milliseconds of media done. */
    void b(Integer progress);

    /** Cancelled (this stand-in never cancels). */
    void c();

    /** Done: the output path (the command's last argument). */
    void d(String path);
}
