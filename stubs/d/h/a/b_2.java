package d.h.a;

/** Stand-in for the GIF maker's progress listener (not served); called on the maker's thread. */
public interface b_2 {
    /** current of total frames made. */
    void a(int current, int total);
}
