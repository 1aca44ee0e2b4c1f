// Working replacement for PhotoDraweeView's tap callback (me.relex.photodraweeview.OnPhotoTapListener):
// x and y are the tap position as fractions (0..1) of the shown photo.
package me.relex.photodraweeview;

import android.view.View;

public interface OnPhotoTapListener {

    void onPhotoTap(View view, float x, float y);
}
