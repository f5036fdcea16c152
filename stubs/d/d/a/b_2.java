package d.d.a;

import java.util.List;

/** Stand-in for the permission library's callback (not served). */
public interface b_2 {
    /** None granted: the denied ones, and whether the system won't ask for them again. */
    void a(List<String> denied, boolean never);

    /** Some granted: those, and whether all asked for were. */
    void b(List<String> granted, boolean allGranted);
}
