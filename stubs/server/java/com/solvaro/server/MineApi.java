package com.solvaro.server;

/** Part of the replacement server (see StubServer): the endpoints of the app's mine area. */
class MineApi {

    static void register(StubServer s) {
    }
}
