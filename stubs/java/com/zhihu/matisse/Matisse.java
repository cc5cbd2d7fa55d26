// Stand-in for Matisse (com.zhihu.matisse.Matisse), which no registry here serves. The app only
// reads results with it: obtainResult takes the items of a pick result as the system's pick and
// get-content intents return them.
package com.zhihu.matisse;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public final class Matisse {

    private Matisse() {
    }

    /** The picked items: every Uri of the result's ClipData, else its data Uri. */
    public static List<Uri> obtainResult(Intent data) {
        ArrayList<Uri> uris = new ArrayList<>();
        // Matisse instead reads its own picker's result extra, which this ignores.
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        return uris;
    }
}
