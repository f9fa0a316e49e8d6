package com.solvaro.server;

/** Part of the replacement server (see StubServer): the endpoints of the app's channel area. */
class ChannelApi {

    static void register(StubServer s) {
    }
}
