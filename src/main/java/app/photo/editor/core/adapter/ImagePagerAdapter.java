/*
 * Supplies a ViewPager with one ImageView per path in the list, decoding the file when the page is
 * created and removing the view when the pager destroys it. The view itself is the page's key, so
 * isViewFromObject checks identity only.
 */
package app.photo.editor.core.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/** One page for each image path. */
public class ImagePagerAdapter extends PagerAdapter {
    public Context context;
    public List<String> imagePaths;

    public ImagePagerAdapter(Context context, List<String> imagePaths) {
        this.context = context;
        this.imagePaths = imagePaths;
    }

    @Override
    public int getCount() {
        return imagePaths.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        // The whole file is decoded each time this page is built. decodeFile gives null for a file
        // it cannot read, which leaves the page blank.
        imageView.setImageBitmap(BitmapFactory.decodeFile(imagePaths.get(position)));
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
