/*
 * Uploads a newly picked profile photo. It decodes the image from the picked Intent's URI, scales
 * it down when it is too wide, compresses it to JPEG and writes it to a cache file named from the
 * user's e-mail. It then issues a putS3Object call with that name and leaves the file upload to
 * ProfilePictureUploadCallback. The image progress bar is shown first, and failures post a null
 * profileImagePath.
 */
package app.profile2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;

import app.network.ApiService;
import app.prefs.PrefsManager;
import app.util.AnalyticsProvider;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public final class ProfilePhotoPickedListener implements View.OnClickListener
    {

        public final ProfileFragment fragment;
        public final Intent pickedIntent;

        public ProfilePhotoPickedListener(ProfileFragment fragment, Intent pickedIntent)
        {
            this.fragment = fragment;
            this.pickedIntent = pickedIntent;
        }

        @Override
        public final void onClick(View view)
        {
            invoke(fragment, pickedIntent, view);
        }

        private void invoke(ProfileFragment fragment, Intent pickedIntent, View view)
        {
            fragment.imageProgressBar.setVisibility(View.VISIBLE);
            ProfileViewModel viewModel = fragment.viewModel;
            Context context = fragment.getContext();
            try
            {
                Uri data = pickedIntent.getData();
                Bitmap bitmap;
                // ImageDecoder exists only from API 28, so older devices fall back to
                // MediaStore.Images.Media.getBitmap.
                if (Build.VERSION.SDK_INT < 28)
                {
                    try
                    {
                        bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), data);
                    }
                    catch (IOException e)
                    {
                        Arrays.toString(e.getStackTrace());
                        // A decode failure in either branch leaves bitmap null, so the width check
                        // below throws and the outer catch handles it.
                        bitmap = null;
                    }
                }
                else
                {
                    ImageDecoder.Source source = ImageDecoder.createSource(context.getContentResolver(), data);
                    try
                    {
                        bitmap = ImageDecoder.decodeBitmap(source);
                    }
                    catch (IOException e)
                    {
                        Arrays.toString(e.getStackTrace());
                        bitmap = null;
                    }
                }
                // Scale wide images down to 1366 px, keeping the aspect ratio
                if (bitmap.getWidth() > 1366)
                {
                    // The math is integer: a 2732 x 2048 image becomes 1366 x (2048 * 1366 / 2732)
                    // = 1366 x 1024. Images 1366 px wide or narrower are left as they are.
                    bitmap = Bitmap.createScaledBitmap(bitmap, 1366, bitmap.getHeight() * 1366 / bitmap.getWidth(), true);
                }
                // The cached file is named after the Base64-encoded e-mail address, with any '/'
                // made '_' so that the file stays in the cache folder; the request keeps the name.
                String fileName = Base64.encodeToString(viewModel.profile.getEmail().getBytes(StandardCharsets.UTF_8), 0).trim();
                // Base64 flag 0 is DEFAULT, which ends the output with a newline. The trim() above
                // removes it so the name has no line break.
                File file = new File(context.getCacheDir(), fileName.replace('/', '_'));
                try
                {
                    // A failure to create the file is swallowed. The FileOutputStream below
                    // creates or truncates the file anyway.
                    file.createNewFile();
                }
                catch (IOException e)
                {
                    Arrays.toString(e.getStackTrace());
                }
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                // JPEG quality is 77 on the 0–100 scale. The bytes are buffered in memory and then
                // written to the cache file in one call.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 77, stream);
                byte[] bytes = stream.toByteArray();
                try
                {
                    // Writing replaces any earlier photo cached for the same e-mail, since the
                    // name depends only on the address.
                    FileOutputStream fileStream = new FileOutputStream(file);
                    fileStream.write(bytes);
                    fileStream.flush();
                    fileStream.close();
                }
                catch (Exception e)
                {
                    Arrays.toString(e.getStackTrace());
                }
                PrefsManager.getInstance(context).getLoginType();
                ApiService apiService = AnalyticsProvider.getRetrofit().create(ApiService.class);
                String accessToken = viewModel.accessToken;
                // Only the file name goes in the request. ProfilePictureUploadCallback receives the
                // file itself along with the view model and context.
                apiService.putS3Object(accessToken, accessToken, viewModel.idToken, fileName)
                        .enqueue(new ProfilePictureUploadCallback(viewModel, file, context));
            }
            catch (Exception e)
            {
                // Any failure posts a null profileImagePath. Unlike the delete handler, it posts
                // no result message.
                viewModel.profileImagePath.postValue(null);
                e.getMessage();
            }
        }
    }
