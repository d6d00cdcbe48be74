package com.pelvato.auth;

/**
 * The resource ids of this package. It holds a hand-written R$mipmap, so a generated R here would
 * clash with it; this one inherits every nested class from the app's R instead.
 */
public final class R extends com.bravatro.assemble.rbase.R {
    private R() {
    }
}
