/*
 * Base activity that shows a popup with gallery, camera and cancel buttons and hands the chosen
 * image to overridable hooks. Gallery and camera dismiss the popup and start the matching activity
 * with request code 2014 or 2015. Camera first creates a target file and stores it in photoFile.
 * onActivityResult routes each result by request code to onPathReceived, onFileReceived or
 * onBitmapReceived. photoFile is saved to and restored from instance state, so a recreated
 * activity still knows where the capture was written.
 */
package com.torvevan.photo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import java.io.File;

public class ActivityPhtotoPop extends Activity implements PhotoCallback {

  /**
   * Capture target, set by the camera button and passed on when request 2015 returns.
   */
  protected File photoFile;

  private Dialog popupDialog;

  protected void showPopup(Context context) {
    LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
    @SuppressLint("InflateParams") View popupView = inflater.inflate(R.layout.view_popup_button, null, false);
    View photo = popupView.findViewById(R.id.btnPhoto);
    View catpure = popupView.findViewById(R.id.btnCapture);
    View cancel = popupView.findViewById(R.id.btnCanel);
    View.OnClickListener clickListener = new PopupClickListener(this);
    photo.setOnClickListener(clickListener);
    catpure.setOnClickListener(clickListener);
    cancel.setOnClickListener(clickListener);
    popupDialog = PopupDialogUtil.createDialog(context, popupView);
    popupDialog.show();
  }

  /**
   * Empty hooks; subclasses override them to receive the result.
   */
  protected void onFileReceived(File captureFile) {

  }

  protected void onPathReceived(String path) {
  }

  protected void onBitmapReceived(Bitmap bitmap) {
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    if (photoFile != null) {
      outState.putString("photoFile", photoFile.getAbsolutePath());
    }
  }

  @Override
  protected void onRestoreInstanceState(Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);
    String path = savedInstanceState.getString("photoFile");
    if (path != null) {
      photoFile = new File(path);
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Results other than RESULT_OK are ignored. Example: request 2015 with RESULT_OK passes
    // photoFile even when data is null, while 2014 and 2016 require data.
    if (resultCode == RESULT_OK) {
      if (requestCode == 2014) {
        if (data != null) {
          String pathFromUri = PhotoUtil.getImagePath(this, data);
          onPathReceived(pathFromUri);
        }
      } else if (requestCode == 2015) {
        onFileReceived(photoFile);
      } else if (requestCode == 2016 && data != null) {
        final Bitmap bitmap = data.getParcelableExtra("data");
        onBitmapReceived(bitmap);
      }
    }
  }

  public class PopupClickListener implements View.OnClickListener {

    private Activity activity;

    public PopupClickListener(Activity activity) {
      this.activity = activity;
    }

    @Override
    public void onClick(View view) {
      // Every button, cancel included, closes the popup first; cancel does nothing more.
      if (popupDialog != null) {
        popupDialog.dismiss();
      }
      if (view.getId() == R.id.btnPhoto) {
        PhotoUtil.openGallery(activity, 2014);
      }
      if (view.getId() == R.id.btnCapture) {
        photoFile = CaptureFileUtil.createCaptureFile(activity);
        PhotoUtil.openCamera(activity, 2015, photoFile);
      }
    }
  }
}
