/*
 * Image helpers that capture a view hierarchy as a bitmap, encode bitmaps as JPEG (as Base64 text
 * or a cache file), decode files at a reduced size, and rasterize drawables. captureScreenshot
 * ties these together: it grabs the root view on the calling thread, and a background task then
 * writes the bitmap with getFile into the cache's images directory. The task reads the file back
 * through decodeSampledBitmapFromFile with a 400 by 400 target, and the callback receives the
 * result on the main thread. Because the file is written and reread, the callback gets a separate
 * and possibly smaller bitmap than the full capture.
 */
package com.syverex.SmoreApp.helpers;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.Base64;
import android.view.View;

import androidx.annotation.NonNull;

import com.syverex.SmoreApp.Smore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;

public class ImageUtil
{
    /**
     * Tag for the DILog entries written when getFile fails.
     */
    private static final String TAG = ImageUtil.class.getCanonicalName();

    /**
     * Take a screen shot of the root view of the given view.
     *
     * @param view Target view being screen shot .
     *
     * @return Bitmap of the screen shot.
     **/
    public static Bitmap getScreenShot (final View view)
    {
        // The capture always covers the whole root view, not just the view passed in.
        final View rootView = view.getRootView();
        rootView.setDrawingCacheEnabled(true);
        // The copy is taken before the cache is disabled below, because disabling it releases the
        // cache bitmap; the true flag makes the copy mutable.
        final Bitmap bitmap = rootView.getDrawingCache().copy(Bitmap.Config.ARGB_8888, true);
        bitmap.setConfig(Bitmap.Config.ARGB_8888);
        rootView.setDrawingCacheEnabled(false);

        return bitmap;
    }

    public static String base64EncodeImage (final Bitmap bitmap)
    {
        String encodedImage = null;

        if (bitmap != null)
        {
            final ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Quality 100 is the highest JPEG setting; JPEG keeps no alpha channel.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            byte[] b = baos.toByteArray();
            encodedImage = Base64.encodeToString(b, Base64.DEFAULT);
        }

        if (encodedImage != null)
        {
            // Base64.DEFAULT wraps its output into lines, so the newlines are stripped to give one
            // continuous string. A null bitmap yields null rather than an empty string.
            encodedImage = encodedImage.replace("\n", "");
        }

        return encodedImage;
    }

    /**
     * Capture a screen shot of the target view.
     *
     * @param view Target view to screen shot. A value of null is allowed but
     *             the callback will not be ran.
     *
     * @see #getScreenShot(View)
     * @see #getFile(Bitmap, String)
     **/
    static public void captureScreenshot (final View view, @NonNull final String fileNameFormat,
                                          final ScreenShotCallBack callBack)
    {
        if (view == null)
        {
            return;
        }

        // The screenshot reads views, so it runs on the calling thread; only the file work moves
        // to the background.
        final Bitmap bitmap = getScreenShot(view);

        /* Create screen shot file and decode bitmap */

        final ViewScreenShotTask viewScreenShotTask = new ViewScreenShotTask(bitmap, callBack);
        // The format string becomes the task's first parameter and is used unchanged as the file
        // name.
        viewScreenShotTask.execute(fileNameFormat);
    }

    /**
     * Write bitmap to the application cache directory. Errors while writing
     * are logged and the target file is still returned.
     *
     * @param bitmap   Bitmap to write to a disk.
     * @param fileName A formatted file name for the bitmap image.
     *
     * @return File that was the bitmap was written to. This could be null if the
     * bitmap is null.
     *
     * @see #captureScreenshot(View, String, ScreenShotCallBack)
     **/
    public static File getFile (final Bitmap bitmap, @NonNull final String fileName)
    {
        File resultFile = null;

        if (bitmap != null)
        {
            final File file = new File(Smore.getInstance().getCacheDir(),
                                       "images");
            // All images share one images folder under the cache directory, so a file with the
            // same name is overwritten.
            createParentDirectories(file);

            // An empty name falls back to the literal name "fileName".
            final String targetFileName = fileName.isEmpty() ? "fileName" : fileName;
            resultFile = new File(file, targetFileName);

            try
            {
                final FileOutputStream fileOutputStream = new FileOutputStream(resultFile);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                fileOutputStream.flush();
                fileOutputStream.close();
            }
            catch (final FileNotFoundException exception)
            {
                // On failure the File is still returned, so it may be missing or only partly
                // written; decodeSampledBitmapFromFile then returns null when it cannot decode it.
                exception.printStackTrace();
                DILog.e(TAG, exception.getMessage());
            }
            catch (final IOException exception)
            {
                exception.printStackTrace();
                DILog.e(TAG, exception.getMessage());
            }
        }

        return resultFile;
    }

    private static void createParentDirectories (@NonNull final File file)
    {
        // mkdirs also creates missing parents. Its result is not checked, so a failure surfaces as
        // the FileNotFoundException handled in getFile.
        if (file.exists() == false)
        {
            file.mkdirs();
        }
    }

    /**
     * This takes a file and decodes it into a bitmap. The width and height for the bitmap are
     * for the targets. This helps reduce the size of the bitmap so it is only a
     * size that the app requires. If a smaller size of the image is needed set
     * the values for the target width and height to a small value like 5 x 5.
     * <p></p>
     * If the target width and height is larger then the bitmap is not changed.
     *
     * @param imageFile    The file to be decoded into a bitmap.
     * @param targetWidth  The target image width for the bitmap.
     * @param targetHeight The target image height the bitmap.
     *
     * @return A bitmap that could be a full size version of the imageFile or
     * could be scaled.
     **/
    public static Bitmap decodeSampledBitmapFromFile (final File imageFile,
                                                      final int targetWidth, final int targetHeight)
    {
        Bitmap bitmap = null;

        if (imageFile != null)
        {
            try
            {
                final BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
                // The first pass reads only the header, filling outWidth and outHeight without
                // allocating pixels.
                bitmapOptions.inJustDecodeBounds = true;
                FileInputStream inputStream = new FileInputStream(imageFile);

                BitmapFactory.decodeStream(inputStream, null, bitmapOptions);
                inputStream.close();

                bitmapOptions.inSampleSize = calculateInSampleSize(bitmapOptions,
                                                                   targetWidth,
                                                                   targetHeight);
                bitmapOptions.inJustDecodeBounds = false;
                // A fresh stream is opened because the first pass consumed the previous one.
                inputStream = new FileInputStream(imageFile);

                // Decode failures return null, as do the I/O errors caught below.
                bitmap = BitmapFactory.decodeStream(inputStream, null, bitmapOptions);

                inputStream.close();
            }
            catch (FileNotFoundException exception)
            {
                exception.printStackTrace();
            }
            catch (IOException exception)
            {
                exception.printStackTrace();
            }
        }

        return bitmap;
    }

    /**
     * Computes a power of two sample size that keeps the decoded image at
     * least as large as the requested width and height.
     *
     * @param options   Bitmap options for the image.
     * @param reqWidth  Target width of the bitmap should be.
     * @param reqHeight Target height of the bitmap should be.
     **/
    private static int calculateInSampleSize (@NonNull final BitmapFactory.Options options,
                                              int reqWidth, int reqHeight)
    {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // Images already within the target on both sides keep a sample size of 1.
        if (height > reqHeight || width > reqWidth)
        {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            // Doubling stops before either halved side would drop below the target, so both
            // decoded sides stay at least the requested size. For 3000x2000 with 400x400, the
            // halves are 1500x1000; the size goes to 2 (750x500 still fits) and then to 4, where
            // 375 < 400 stops the loop, giving 4 and a 750x500 decode.
            while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth)
            {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    public static Bitmap drawableToBitmap (Drawable drawable)
    {
        if (drawable instanceof BitmapDrawable)
        {
            // A BitmapDrawable returns its own bitmap, not a copy, so changes to the result affect
            // the drawable.
            return ((BitmapDrawable) drawable).getBitmap();
        }

        // Some drawables have no intrinsic width - e.g. solid colours.
        int width = 0;
        // Current bounds take priority over intrinsic size; drawables with no intrinsic size
        // report -1.
        if (!drawable.getBounds().isEmpty())
        {
            width = drawable.getBounds().width();
        }
        else
        {
            width = drawable.getIntrinsicWidth();
        }
        int height = 0;
        if (!drawable.getBounds().isEmpty())
        {
            height = drawable.getBounds().height();
        }
        else
        {
            height = drawable.getIntrinsicHeight();
        }

        // Sizes of zero or less become 1, so a color drawable with no bounds yields a 1x1 bitmap
        // filled with its color.
        Bitmap bitmap = Bitmap.createBitmap(width <= 0 ? 1 : width, height <= 0 ? 1 : height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // This replaces the drawable's bounds with the bitmap size, and the new bounds remain
        // after the call returns.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);

        return bitmap;
    }

    /**
     * Implementation class for image screen shot process. The generate view
     * screen shot image is converted into a bitmap and then into a file that
     * will be saved to disk temporary and then read from .
     **/
    private static class ViewScreenShotTask extends AsyncTask<String, Integer, Bitmap>
    {
        /**
         * getFile reads the bitmap through this weak reference, while the strong screenShotBitmap
         * field below keeps it reachable for the task's lifetime, so get() does not return null.
         */
        private final WeakReference<Bitmap> bitmapReference;
        private final Bitmap screenShotBitmap;
        private final ScreenShotCallBack callBack;

        private ViewScreenShotTask (final Bitmap bitmap, final ScreenShotCallBack callBack)
        {
            bitmapReference = new WeakReference<> (bitmap);
            screenShotBitmap = bitmap;
            this.callBack = callBack;
        }

        @Override
        protected Bitmap doInBackground (final String... params)
        {
            // This runs off the main thread; the bitmap handed to the callback is the reread file,
            // not the captured bitmap.
            final File file = ImageUtil.getFile(bitmapReference.get(),
                                                params[0]);
            // 400 by 400 is a minimum target, so a 1080x1920 capture gets sample size 2 and
            // decodes at 540x960.
            return ImageUtil.decodeSampledBitmapFromFile(file, 400, 400);
        }

        @Override
        protected void onPostExecute (final Bitmap bitmap)
        {
            // onPostExecute runs on the main thread. A null callback discards the result, and a
            // null bitmap is passed on when writing or decoding failed.
            if (callBack != null)
            {
                callBack.run(bitmap);
            }
        }
    }

    /**
     * This callback will return the resulting decoded bitmap when the view
     * screen shot has been completed.
     * <p></p>
     * If the image decoded was too large the image could have been scaled
     * down. This action helps prevent potential OOM (Out Of Memory) errors.
     **/
    public interface ScreenShotCallBack
    {
        /**
         * Callback when the bitmap decode has finished.
         *
         * @param bitmap The decoded bitmap of the image that was generated from
         *               {@link ImageUtil#getScreenShot(View)} method.
         *
         * @see ScreenShotCallBack
         **/
        void run (final Bitmap bitmap);
    }
}
