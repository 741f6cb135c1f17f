package server;

/** The endpoints that part B1's screens call (see StubServer). */
final class RoutesB1 {
    static void add(StubServer s) {
    }
}
