package com.velradex.newyear2022.crop_image;

import android.app.ProgressDialog;

import base.BaseActivity;

/**
 * The crop screen, with only what the crop callbacks reach: its progress dialog.
 */
public class CropImageActivity extends BaseActivity {
    public ProgressDialog progressDialog;
}
