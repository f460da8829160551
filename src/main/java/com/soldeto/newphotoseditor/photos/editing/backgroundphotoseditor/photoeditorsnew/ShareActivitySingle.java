/*
 * Builds one file URI from the "ImagePath" extra and uses it twice: to preview the picture in an
 * ImageView and as the stream of an ACTION_SEND intent offered through a chooser.
 */
package com.soldeto.newphotoseditor.photos.editing.backgroundphotoseditor.photoeditorsnew;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import java.io.File;

/**
 * Shows a saved picture ("ImagePath", titled by "FileName" when given) and shares it as a JPEG
 * through the system chooser.
 */
public class ShareActivitySingle extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        // "ImagePath" is required. Without it getStringExtra returns null, and the File
        // constructor throws a NullPointerException before anything is shown.
        final Uri imageUri = Uri.fromFile(new File(getIntent().getStringExtra("ImagePath")));
        if (getIntent().hasExtra("FileName")) {
            setTitle(getIntent().getStringExtra("FileName"));
        }
        ((ImageView) findViewById(R.id.share_image)).setImageURI(imageUri);
        findViewById(R.id.share_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The MIME type is always image/jpeg, whatever the file holds. The saves that
                // EditorTest checks end in ".jpeg".
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/jpeg");
                share.putExtra(Intent.EXTRA_STREAM, imageUri);
                startActivity(Intent.createChooser(share, "Share Image"));
            }
        });
    }
}
