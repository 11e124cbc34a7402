package FendaDex.localManager;

/**
 * An empty package-private class that declares no members.
 */
class LocalManagerInput$1 {}
