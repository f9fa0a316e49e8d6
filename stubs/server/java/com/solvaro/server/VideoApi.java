package com.solvaro.server;

/** Part of the replacement server (see StubServer): the endpoints of the app's video area. */
class VideoApi {

    static void register(StubServer s) {
    }
}
