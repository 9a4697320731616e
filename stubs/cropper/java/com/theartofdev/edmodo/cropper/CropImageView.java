// Stand-in for the image cropper library's CropImageView (the library is served by no registry here):
// only the option the app sets.
package com.theartofdev.edmodo.cropper;

public class CropImageView {
    public enum Guidelines { OFF }
}
