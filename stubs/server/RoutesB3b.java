package server;

/** The endpoints that part B3b's screens call (see StubServer). */
final class RoutesB3b {
    static void add(StubServer s) {
    }
}
