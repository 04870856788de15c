package expand;

/**
 * Told when an expandable text view expands or collapses.
 */
public interface ExpandListener {
}
