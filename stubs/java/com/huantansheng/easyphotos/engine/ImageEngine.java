// Stand-in for EasyPhotos' com.huantansheng.easyphotos.engine.ImageEngine (library not served
// here). The album here is the system's own picker, which draws its own thumbnails, so nothing
// asks the engine to load an image; the type only carries the app's engine into createAlbum.
package com.huantansheng.easyphotos.engine;

public interface ImageEngine {
}
