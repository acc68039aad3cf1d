/**
 * Holds the deadwood ceiling of 10, the same limit that done enforces.
 */
public interface GinConstants {

    public static final int MAX_DEADWOOD = 10;
}
