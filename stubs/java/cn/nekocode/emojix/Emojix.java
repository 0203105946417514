// Stand-in for Emojix (cn.nekocode.emojix): plain, it leaves the view as it is (emoji stay the system's own
// glyphs); emoji-to-image rendering is a renderer and is not stood in for.
package cn.nekocode.emojix;

import android.view.View;

public class Emojix {

    public static void wrapView(View view) {
    }
}
