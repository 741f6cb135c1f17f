package server;

/** The endpoints that part B2b's screens call (see StubServer). */
final class RoutesB2b {
    static void add(StubServer s) {
    }
}
