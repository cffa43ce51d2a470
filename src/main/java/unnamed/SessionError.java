/*
 * Enumerates session errors: a surface needing reset, or unknown.
 */
package unnamed;

public enum SessionError {
    SESSION_ERROR_SURFACE_NEEDS_RESET,
    SESSION_ERROR_UNKNOWN,
}
