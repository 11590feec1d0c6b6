// Stand-in for the Merlin connectivity library, which no registry here serves. The app builds,
// binds and unbinds it but registers no callbacks, so it watches nothing.
package com.novoda.merlin;

import android.content.Context;

public class Merlin {

    public void bind() {
    }

    public void unbind() {
    }

    public static class Builder {

        public Builder withConnectableCallbacks() {
            return this;
        }

        public Merlin build(Context context) {
            return new Merlin();
        }
    }
}
