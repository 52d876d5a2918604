package app.core;

/**
 * Role codes of the "role" field of the user record.
 */
public final class UserRole {
    public static final Integer USER = 0;
    public static final Integer VIP = 1;
    public static final Integer SVIP = 2;

    /** Same codes under the names the theme page uses. */
    public static final Integer roleVip = VIP;
    public static final Integer roleSuperVip = SVIP;

    private UserRole() {
    }
}
