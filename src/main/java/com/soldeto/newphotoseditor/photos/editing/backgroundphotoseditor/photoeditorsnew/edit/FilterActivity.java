/*
 * Shows the image from the starting intent in a GPU-rendered view and lets the user apply one
 * tone-curve filter loaded from the app's assets. Two horizontal grids drive the choice: tapping
 * the theme grid picks which set of curve files and thumbnails fills the filter grid, and tapping
 * the filter grid loads the curve at that same index and re-renders. The field filterAssetPaths
 * links the two grids, so a theme has to be tapped before a filter position can be looked up. The
 * "module" extra decides which menu appears and what its action does. With 1, the filtered bitmap
 * is saved as a timestamped JPEG in public storage, added to the media scanner and handed to
 * ShareActivitySingle. With 0, it is written to a fixed temp file and its URI is returned to the
 * caller as the activity result.
 */
package com.soldeto.newphotoseditor.photos.editing.backgroundphotoseditor.photoeditorsnew.edit;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.soldeto.newphotoseditor.photos.editing.backgroundphotoseditor.photoeditorsnew.EditConstants;
import com.soldeto.newphotoseditor.photos.editing.backgroundphotoseditor.photoeditorsnew.R;
import com.soldeto.newphotoseditor.photos.editing.backgroundphotoseditor.photoeditorsnew.ShareActivitySingle;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.jess.ui.TwoWayAdapterView;
import com.jess.ui.TwoWayGridView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageToneCurveFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

public class FilterActivity extends AppCompatActivity {
    /**
     * Curve-file asset paths for the theme tapped most recently; the position of a tapped
     * filter-grid cell indexes into this array, and it stays null until a theme is tapped.
     */
    public String[] filterAssetPaths;
    GPUImageView gpuImageView;
    GPUImageToneCurveFilter filter;
    /**
     * Shared across filter taps; each tap opens a fresh stream on the chosen asset and closes it
     * once the curve has been parsed.
     */
    InputStream assetStream = null;
    private TwoWayGridView filterGrid;
    private TwoWayGridView themeGrid;
    Toolbar toolBar;
    Uri imageUri;
    /**
     * Mode taken from the "module" extra: 1 means save and share, 0 (kept when the extra is
     * absent) means return the result to the caller. Any other value inflates the filter menu, but
     * no item handling matches it.
     */
    Integer module = 0;
    ImageView backgroundBlurLayer;
    ImageView backButton;
    AdView adView;

    private void initViews() {
        gpuImageView = (GPUImageView) findViewById(R.id.img);
        // CENTER_INSIDE fits the whole image inside the view without cropping it.
        gpuImageView.setScaleType(GPUImage.ScaleType.CENTER_INSIDE);
        backButton = (ImageView) findViewById(R.id.ic_back_filter);
        filterGrid = (TwoWayGridView) findViewById(R.id.gridview);
        themeGrid = (TwoWayGridView) findViewById(R.id.gridview1);
        backgroundBlurLayer = (ImageView) findViewById(R.id.BackgroundBlurLayer);
    }

    /**
     * Theme positions 0 to 7 map to the eight theme sets in EditConstants. A tap replaces
     * filterAssetPaths and the filter grid's thumbnails in the same step, so a filter position
     * always refers to the current theme. It then swaps the theme grid for the filter grid and
     * shows the back button. A position above 7 keeps the previous set but still switches the
     * view.
     */
    private void setupThemeGrid() {
        themeGrid.setAdapter(new ThemeGridAdapter(this, EditConstants.themeThumbnails));
        themeGrid.setOnItemClickListener(new TwoWayAdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(TwoWayAdapterView<?> parent, View view, int position, long id) {

                if (position == 0) {
                    filterAssetPaths = EditConstants.firstThemeFilterPaths;
                    filterGrid.setAdapter(new ThemeGridAdapter(FilterActivity.this, EditConstants.firstThemeFilterThumbnails));
                } else if (position == 1) {
                    filterAssetPaths = EditConstants.secondThemeFilterPaths;
                    filterGrid.setAdapter(new ThemeGridAdapter(FilterActivity.this, EditConstants.secondThemeFilterThumbnails));
                } else if (position == 2) {
                    filterAssetPaths = EditConstants.thirdThemeFilterPaths;
                    filterGrid.setAdapter(new ThemeGridAdapter(FilterActivity.this, EditConstants.thirdThemeFilterThumbnails));
                } else if (position == 3) {
                    filterAssetPaths = EditConstants.fourthThemeFilterPaths;
                    filterGrid.setAdapter(new ThemeGridAdapter(FilterActivity.this, EditConstants.fourthThemeFilterThumbnails));
                } else if (position == 4) {
                    filterAssetPaths = EditConstants.fifthThemeFilterPaths;
                    filterGrid.setAdapter(new ThemeGridAdapter(FilterActivity.this, EditConstants.fifthThemeFilterThumbnails));
                } else if (position == 5) {
                    filterAssetPaths = EditConstants.sixthThemeFilterPaths;
                    filterGrid.setAdapter(new ThemeGridAdapter(FilterActivity.this, EditConstants.sixthThemeFilterThumbnails));
                } else if (position == 6) {
                    filterAssetPaths = EditConstants.seventhThemeFilterPaths;
                    filterGrid.setAdapter(new ThemeGridAdapter(FilterActivity.this, EditConstants.seventhThemeFilterThumbnails));
                } else if (position == 7) {
                    filterAssetPaths = EditConstants.eighthThemeFilterPaths;
                    filterGrid.setAdapter(new ThemeGridAdapter(FilterActivity.this, EditConstants.eighthThemeFilterThumbnails));
                }


                themeGrid.setVisibility(themeGrid.GONE);
                filterGrid.setVisibility(filterGrid.VISIBLE);
                backButton.setVisibility(backButton.VISIBLE);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to run before any content is set, so it comes ahead of
        // setContentView; the fullscreen flag hides the status bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_filter);
        toolBar = (Toolbar) findViewById(R.id.tool_bar);
        toolBar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolBar);
        getSupportActionBar().setTitle("Image Filter");

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        initViews();

        if (getIntent().hasExtra("image")) {
            String imagePath = getIntent().getStringExtra("image");
            Log.e("Path", imagePath);
            imageUri = Uri.fromFile(new File(imagePath));
            gpuImageView.setImage(imageUri);
        } else {
            imageUri = Uri.parse(getIntent().getStringExtra("ImageUri"));
            Log.e("ImageUri", "" + imageUri);
            gpuImageView.setImage(imageUri);
        }

        if (getIntent().hasExtra("module")) {
            module = getIntent().getIntExtra("module", 1);
        }
        backgroundBlurLayer = (ImageView) findViewById(R.id.BackgroundBlurLayer);
        backgroundBlurLayer.setImageResource(EditConstants.backgroundBlurImage);
        gpuImageView.setImage(imageUri);
        // Back undoes the visibility switch made in setupThemeGrid and returns the user from the
        // filter list to the theme list.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                themeGrid.setVisibility(themeGrid.VISIBLE);
                filterGrid.setVisibility(filterGrid.GONE);
                backButton.setVisibility(backButton.GONE);
            }
        });
        filterGrid.setOnItemClickListener(new TwoWayAdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(TwoWayAdapterView<?> parent, View view, int position, long id) {
                // A new filter is built on every tap, so only the chosen curve is applied and it
                // never stacks on an earlier one.
                filter = new GPUImageToneCurveFilter();
                try {
                    assetStream = getApplicationContext().getAssets().open(filterAssetPaths[position]);
                    filter.setFromCurveFileInputStream(assetStream);
                    assetStream.close();

                } catch (IOException e) {
                }
                // setFilter replaces the previous filter on the original image, and requestRender
                // redraws the view with it.
                gpuImageView.setFilter(filter);
                gpuImageView.requestRender();
            }

        });

        setupThemeGrid();


        // ADDMOB
        adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

    }


    /**
     * Only module 1 shows the save menu; every other value shows the filter menu.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        if (module == 1)
            getMenuInflater().inflate(R.menu.save, menu);
        else
            getMenuInflater().inflate(R.menu.filter, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        if (module == 1) {
            if (id == R.id.save) {
                // getBitmapWithFilterApplied renders the current filter onto a full bitmap off
                // screen, so the saved file carries the last tapped curve.
                Bitmap savebitmap = gpuImageView.getGPUImage().getBitmapWithFilterApplied();

                Date date = new Date();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
                // Names have one-second resolution, so two saves within the same second write the
                // same file. The PhotoShapeEditor folder is not created here; if it is missing, a
                // toast says the image is not saved.
                String fileName = Environment.getExternalStorageDirectory() + "/PhotoShapeEditor/" + sdf.format(date) + ".jpeg";

                FileOutputStream fout = null;
                try {
                    fout = new FileOutputStream(fileName);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Image not saved", Toast.LENGTH_LONG).show();
                    return true;
                }
                // Quality 100 is the highest JPEG setting; compression writes straight into the
                // open file stream.
                savebitmap.compress(Bitmap.CompressFormat.JPEG, 100, fout);
                try {
                    fout.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                File imageFileToShare = new File(fileName);
                // The scan broadcast registers the new file with the media store so galleries can
                // list it.
                Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri contentUri = Uri.fromFile(imageFileToShare);
                scanIntent.setData(contentUri);
                sendBroadcast(scanIntent);

                Toast.makeText(getApplicationContext(), "Image Saved in " + imageFileToShare.getAbsolutePath(), Toast.LENGTH_LONG).show();
                // The share screen gets the absolute file path under "ImagePath"; finish removes
                // this editor from the back stack, so Back from sharing skips it.
                Intent next = new Intent(getApplicationContext(), ShareActivitySingle.class);
                next.putExtra("ImagePath", fileName);
                startActivity(next);
                finish();
            } else if (id == android.R.id.home) {
                finish();
            }
        } else if (module == 0) {
            if (id == R.id.action_done) {
                Bitmap savebitmap = gpuImageView.getGPUImage().getBitmapWithFilterApplied();

                // Mode 0 writes into a hidden folder (its name starts with a dot) and always to
                // the same temp.jpg, so each confirm overwrites the previous result.
                String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
                String dir = extStorageDirectory + File.separator + ".photoshapetemp";
                File temp = new File(dir);
                if (!temp.exists()) {
                    temp.mkdir();
                }
                File file = new File(dir + File.separator + "temp" + ".jpg");
                FileOutputStream out = null;
                try {
                    out = new FileOutputStream(file);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Image not saved", Toast.LENGTH_LONG).show();
                    return true;
                }
                savebitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Uri destinationUri = Uri.fromFile(file);
                Intent returnIntent = new Intent();
                returnIntent.putExtra("ImageUri", destinationUri.toString());
                setResult(RESULT_OK, returnIntent);
                finish();
                return true;
            } else if (id == android.R.id.home) {
                finish();
            }

        }
        // Unmatched items end up here, and so do mode-1 save and home in either mode, after
        // calling finish.
        return super.onOptionsItemSelected(item);
    }

}
