/*
 * Builds a layered photo composition and saves it as a JPEG. The main photo sits in a zoomable
 * view inside a mask layout, over a background layer that starts as a blurred copy of the same
 * photo, with optional mask, foreground and background drawables taken from intent extras and an
 * overlay image and stickers on top. Four tool cards (background, overlay, sticker, text) swap
 * between selected and unselected layouts. Opening a tool fills one shared category grid, and
 * choosing a category fills one shared item grid whose click listener each setup method replaces.
 * Gallery picks, a colour picker, a long-press options dialog and activity results feed new images
 * into these layers. Saving draws fullImageLayout into a bitmap, writes it under external storage
 * and opens the share screen.
 */
package com.soldeto.newphotoseditor.photos.editing.backgroundphotoseditor.photoeditorsnew;

import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import afzkl.development.colorpickerview.dialog.ColorPickerDialogFragment;

import cn.finalteam.galleryfinal.CoreConfig;
import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.ThemeConfig;
import cn.finalteam.galleryfinal.model.PhotoInfo;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.soldeto.newphotoseditor.photos.editing.backgroundphotoseditor.photoeditorsnew.adapter.CategoryAdapter;
import com.soldeto.newphotoseditor.photos.editing.backgroundphotoseditor.photoeditorsnew.adapter.CategoryItem;
import com.soldeto.newphotoseditor.photos.editing.backgroundphotoseditor.photoeditorsnew.adapter.OptionAdapter;
import com.soldeto.newphotoseditor.photos.editing.backgroundphotoseditor.photoeditorsnew.adapter.OptionItem;
import com.soldeto.newphotoseditor.photos.editing.backgroundphotoseditor.photoeditorsnew.gallery.ImageLoader;
import com.soldeto.newphotoseditor.photos.editing.backgroundphotoseditor.photoeditorsnew.gallery.PickerConfig;
import com.soldeto.newphotoseditor.photos.editing.backgroundphotoseditor.photoeditorsnew.sticker.StickerView;
import com.soldeto.newphotoseditor.photos.editing.backgroundphotoseditor.photoeditorsnew.edit.FilterActivity;
import com.christophesmet.android.views.maskableframelayout.MaskableFrameLayout;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.jess.ui.TwoWayAdapterView;
import com.jess.ui.TwoWayGridView;

import jp.wasabeef.picasso.transformations.BlurTransformation;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The activity is registered as the colour dialog's listener, so colours picked in the background
 * menu arrive in onColorSelected.
 */
public class PhotoShapeFrameActivity extends AppCompatActivity implements ColorPickerDialogFragment.ColorPickerDialogListener {
    TextView selectedLabel;
    Toolbar toolbar;
    private ImageView backButton;
    private TwoWayGridView categoryGrid;
    private TwoWayGridView itemGrid;
    /**
     * Holds the last colour chosen in the colour picker; onColorSelected writes it together with
     * isColorSet.
     */
    int backgroundColor = 0;
    /**
     * Becomes true when a colour fills the background layer and false again when a gallery picture
     * replaces that layer through backgroundPickCallback.
     */
    Boolean isColorSet = false;
    /**
     * Only saveImage sets this to true, and onBackPressed shows its save-or-exit dialog only while
     * it is false.
     */
    Boolean isSaved = false;

    // Selected cards
    LinearLayout backgroundCardSelected;
    /**
     * Each tool has a selected and an unselected layout, and a VISIBLE selected layout marks the
     * active tool. The back button and the unselected-card listeners read these visibilities to
     * decide which menu to rebuild and which icons to animate.
     */
    LinearLayout overlayCardSelected;
    LinearLayout stickerCardSelected;
    LinearLayout extraCardSelected;

    // Unselected cards
    LinearLayout backgroundCardUnselected;
    LinearLayout overlayCardUnselected;
    LinearLayout stickerCardUnselected;
    LinearLayout extraCardUnselected;

    // Blur layer and stickers
    ImageView backgroundBlurLayer;
    /**
     * Parent of every StickerView. dispatchTouchEvent uses its height to turn window touch
     * coordinates into coordinates inside this layout.
     */
    FrameLayout stickerLayout;

    // Icon Images
    ImageView stickerIcon;
    ImageView stickerTextIcon;
    ImageView backgroundIcon;
    ImageView backgroundTextIcon;
    ImageView overlayIcon;
    ImageView overlayTextIcon;

    /**
     * Four separate Animation objects are loaded from the same resource, so each icon runs its own
     * instance and the listener attached to extraAnim affects only the extra card.
     */
    Animation stickerAnim;
    Animation extraAnim;
    Animation backgroundAnim;
    Animation overlayAnim;
    /**
     * Full display height in pixels, read once in onCreate; dispatchTouchEvent needs it to find
     * the top edge of the vertically centred sticker layout.
     */
    int screenHeight;

    /**
     * The category and option lists are the same list objects handed to the grid adapters. The
     * setup methods rebuild them, and onPause, onResume and the text result clear them.
     */
    private ArrayList<CategoryItem> backgroundCategories = new ArrayList<CategoryItem>();
    private ArrayList<OptionItem> backgroundOptions = new ArrayList<OptionItem>();

    private ArrayList<CategoryItem> overlayCategories = new ArrayList<CategoryItem>();
    private ArrayList<OptionItem> overlayOptions = new ArrayList<OptionItem>();

    private ArrayList<CategoryItem> stickerCategories = new ArrayList<CategoryItem>();
    private ArrayList<OptionItem> stickerOptions = new ArrayList<OptionItem>();

    /**
     * Distinct from mainPhotoRequestCode so each gallery callback can recognise its own pick.
     */
    private static int pickRequestCode = 150;

    // GalleryFinal
    ThemeConfig themeConfig;
    FunctionConfig galleryConfig;
    cn.finalteam.galleryfinal.ImageLoader imageLoader;
    CoreConfig galleryCoreConfig;
    /**
     * An Integer, so the equality test in mainPhotoPickCallback unboxes it; onCreate assigns it
     * before any pick can start.
     */
    Integer mainPhotoRequestCode;

    private ImageView overlayImage;
    /**
     * Path of the main photo. It starts as the "Path" intent extra and is replaced by each main
     * photo pick, and the Edit and blur options read it from here.
     */
    String imagePath1;
    /**
     * Created in onCreate. Both pick callbacks clear and refill it with the latest result and then
     * read only its first entry.
     */
    private List<PhotoInfo> selectedPhotos;

    RelativeLayout fullImageLayout;

    // Ads
    AdView adView;
    /**
     * Loaded in onCreate and shown through showInterstitialAd after the activity finishes from a
     * save or exit path.
     */
    InterstitialAd interstitialAd;

    /**
     * Shows the ad only if it has already loaded; otherwise the call does nothing and nothing is
     * queued.
     */
    private void showInterstitialAd() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    /**
     * Handles the gallery pick started from background category 0 and puts the first picked file
     * into the background layer.
     */
    private GalleryFinal.OnHanlderResultCallback backgroundPickCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {

            Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList) {
            // The list is refilled and its first entry read before the request code is checked, so
            // only the first picked photo is ever used.
            selectedPhotos.clear();
            selectedPhotos.addAll(resultList);
            String imagePath = selectedPhotos.get(0).getPhotoPath();
            // Acts only on pickRequestCode (150), so results for the main photo's code (1000) are
            // ignored here.
            if (requestCode == pickRequestCode) {
                if (resultList != null) {
                    // Loads from the file with Picasso's memory cache skipped, so picking a file
                    // whose path matches an earlier pick still reads the current file contents.
                    Picasso.with(getApplicationContext())
                            .load(new File(imagePath))
                            .memoryPolicy(MemoryPolicy.NO_CACHE)
                            .into(blurImage1);
                    // The picture now covers the background layer, so the colour flag is cleared.
                    isColorSet = false;
                }
            }
        }
    };
    /**
     * Resource ids read from the Mask, Forground and Background intent extras in onCreate; each
     * stays null when its extra is absent.
     */
    Integer maskResId;
    Integer foregroundResId;
    Integer backgroundResId;
    /**
     * Receives the drawable named by the Mask extra in onCreate.
     */
    MaskableFrameLayout maskLayout;
    ImageView backgroundImage;
    ImageView foregroundImage;
    /**
     * The background layer behind the main photo. onCreate, background options, the colour picker,
     * gallery picks, the blur option and result code 10 all write to it, and each new write
     * replaces the last.
     */
    ImageView blurImage1;
    /**
     * Shows the main photo. A long press on it opens showImageOptions through the gesture detector
     * set up in onCreate.
     */
    SubsamplingScaleImageView mainImage1;

    /**
     * Handles the pick started by the Change option. It decodes the full picked file to a Bitmap,
     * both to write the temporary copy and to compare its width and height, then shows the picked
     * path in the main view.
     */
    private GalleryFinal.OnHanlderResultCallback mainPhotoPickCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList) {
            selectedPhotos.clear();
            selectedPhotos.addAll(resultList);
            String imagePath = selectedPhotos.get(0).getPhotoPath();
            if (requestCode == mainPhotoRequestCode) {
                if (resultList != null) {
                    Bitmap myBitmap1 = BitmapFactory.decodeFile(imagePath);
                    // A JPEG copy at quality 100 goes to the hidden .photoshapetemp folder. Each
                    // pick overwrites IMG0.jpeg; if the file can't be opened, no copy is made.
                    String dir = Environment.getExternalStorageDirectory() + File.separator + ".photoshapetemp";
                    File directory = new File(dir);
                    if (!directory.exists()) {
                        // mkdir creates only this last folder, which sits directly under the
                        // external storage root.
                        directory.mkdir();
                    }
                    File imageFile = new File(dir + File.separator + "IMG0" + ".jpeg");
                    FileOutputStream fileOutputStream = null;
                    try {
                        fileOutputStream = new FileOutputStream(imageFile);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    if (fileOutputStream != null) {
                        myBitmap1.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                        try {
                            fileOutputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    // Square pictures get 30 px padding on each side of the main image, others none.
                    if (myBitmap1.getHeight() == myBitmap1.getWidth()) {
                        mainImage1.setPadding(30,30,30,30);
                    } else {
                        mainImage1.setPadding(0,0,0,0);
                    }
                    // Storing the new path here means later Edit and blur options work on the
                    // newly picked photo rather than the one from the intent.
                    imagePath1 = selectedPhotos.get(0).getPhotoPath();
                    mainImage1.setVisibility(View.VISIBLE);
                    // Recycling first releases the image already in the view, so setImage loads
                    // the new source into a fresh state.
                    mainImage1.recycle();
                    mainImage1.setImage(ImageSource.uri(imagePath1));


                }
            }
        }
    };

    /**
     * Every sticker added from the item grid or from the text editor result is tracked here. A
     * sticker's delete listener removes it, and the list drives focus clearing and touch
     * hit-testing.
     */
    List<StickerView> stickerViews = new ArrayList<>();

    /**
     * Wires the back button and seven of the eight tool cards; the selected extra card gets no
     * listener here. An unselected-card click makes that tool's selected card the only visible
     * selected card among background, overlay and sticker, shows the category grid and rebuilds
     * the tool's menu. A selected-card click closes the tool again.
     */
    private void setClickListeners() {

        // Returns from the item grid to the category grid. The active tool's menu is rebuilt
        // because the setup methods replace the shared grids' adapters and listeners, so this
        // restores that tool's behaviour.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (backgroundCardSelected.getVisibility() == View.VISIBLE) {
                    itemGrid.setVisibility(View.GONE);
                    backButton.setVisibility(View.GONE);
                    categoryGrid.setVisibility(View.VISIBLE);
                    setupBackgroundMenu();
                } else if (overlayCardSelected.getVisibility() == View.VISIBLE) {
                    itemGrid.setVisibility(View.GONE);
                    backButton.setVisibility(View.GONE);
                    categoryGrid.setVisibility(View.VISIBLE);
                    setupOverlayMenu();
                } else if (stickerCardSelected.getVisibility() == View.VISIBLE) {
                    itemGrid.setVisibility(View.GONE);
                    backButton.setVisibility(View.GONE);
                    categoryGrid.setVisibility(View.VISIBLE);
                    setupStickerMenu();
                }
            }
        });

        // Clicking the active background card closes the tool. All four unselected cards show and
        // both grids and the back button hide.
        backgroundCardSelected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backgroundIcon.startAnimation(backgroundAnim);
                backgroundCardSelected.setVisibility(View.GONE);
                backgroundCardUnselected.setVisibility(View.VISIBLE);
                overlayCardUnselected.setVisibility(View.VISIBLE);
                stickerCardUnselected.setVisibility(View.VISIBLE);
                extraCardUnselected.setVisibility(View.VISIBLE);
                itemGrid.setVisibility(View.GONE);
                backButton.setVisibility(View.GONE);
                categoryGrid.setVisibility(View.GONE);
            }
        });

        overlayCardSelected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                overlayIcon.startAnimation(overlayAnim);
                overlayCardSelected.setVisibility(View.GONE);
                overlayCardUnselected.setVisibility(View.VISIBLE);
                overlayCardUnselected.setVisibility(View.VISIBLE);
                stickerCardUnselected.setVisibility(View.VISIBLE);
                extraCardUnselected.setVisibility(View.VISIBLE);
                itemGrid.setVisibility(View.GONE);
                backButton.setVisibility(View.GONE);
                categoryGrid.setVisibility(View.GONE);
            }
        });

        stickerCardSelected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stickerIcon.startAnimation(stickerAnim);
                stickerCardSelected.setVisibility(View.GONE);
                stickerCardUnselected.setVisibility(View.VISIBLE);
                overlayCardUnselected.setVisibility(View.VISIBLE);
                stickerCardUnselected.setVisibility(View.VISIBLE);
                extraCardUnselected.setVisibility(View.VISIBLE);
                itemGrid.setVisibility(View.GONE);
                backButton.setVisibility(View.GONE);
                categoryGrid.setVisibility(View.GONE);
            }
        });

        // The clicked icon animates, and so does the icon of any tool that was selected until now,
        // since that tool is about to be deselected.
        backgroundCardUnselected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backgroundIcon.startAnimation(backgroundAnim);
                if (overlayCardSelected.getVisibility() == View.VISIBLE) {
                    overlayIcon.startAnimation(overlayAnim);
                }
                if (stickerCardSelected.getVisibility() == View.VISIBLE) {
                    stickerIcon.startAnimation(stickerAnim);
                }
                backgroundTextIcon.startAnimation(backgroundAnim);
                backgroundCardUnselected.setVisibility(View.GONE);
                backgroundCardSelected.setVisibility(View.VISIBLE);
                itemGrid.setVisibility(View.GONE);
                backButton.setVisibility(View.GONE);
                categoryGrid.setVisibility(View.VISIBLE);
                // Called after the category grid is made visible. It installs the background
                // adapter and both grid listeners, replacing whatever another tool left there.
                setupBackgroundMenu();
                overlayCardUnselected.setVisibility(View.VISIBLE);
                stickerCardUnselected.setVisibility(View.VISIBLE);
                extraCardUnselected.setVisibility(View.VISIBLE);
                overlayCardSelected.setVisibility(View.GONE);
                stickerCardSelected.setVisibility(View.GONE);
                extraCardSelected.setVisibility(View.GONE);
                // Leaves no sticker focused while the menus are in use.
                clearStickerFocus();
            }
        });

        // Mirrors the background card listener for the overlay tool, animating the icon of any
        // tool being deselected and then rebuilding the overlay menu.
        overlayCardUnselected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                overlayIcon.startAnimation(overlayAnim);
                if (backgroundCardSelected.getVisibility() == View.VISIBLE) {
                    backgroundIcon.startAnimation(backgroundAnim);
                }
                if (stickerCardSelected.getVisibility() == View.VISIBLE) {
                    stickerIcon.startAnimation(stickerAnim);
                }
                overlayTextIcon.startAnimation(overlayAnim);
                overlayCardUnselected.setVisibility(View.GONE);
                overlayCardSelected.setVisibility(View.VISIBLE);
                itemGrid.setVisibility(View.GONE);
                backButton.setVisibility(View.GONE);
                categoryGrid.setVisibility(View.VISIBLE);
                setupOverlayMenu();
                backgroundCardUnselected.setVisibility(View.VISIBLE);
                stickerCardUnselected.setVisibility(View.VISIBLE);
                extraCardUnselected.setVisibility(View.VISIBLE);
                backgroundCardSelected.setVisibility(View.GONE);
                stickerCardSelected.setVisibility(View.GONE);
                extraCardSelected.setVisibility(View.GONE);
                clearStickerFocus();
            }
        });

        // Mirrors the other unselected-card listeners for the sticker tool; its category grid then
        // adds sticker views to stickerLayout.
        stickerCardUnselected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                stickerTextIcon.startAnimation(stickerAnim);
                stickerIcon.startAnimation(stickerAnim);

                if (backgroundCardSelected.getVisibility() == View.VISIBLE) {
                    backgroundIcon.startAnimation(backgroundAnim);
                }
                if (overlayCardSelected.getVisibility() == View.VISIBLE) {
                    overlayIcon.startAnimation(overlayAnim);
                }

                stickerCardUnselected.setVisibility(View.GONE);
                stickerCardSelected.setVisibility(View.VISIBLE);
                itemGrid.setVisibility(View.GONE);
                backButton.setVisibility(View.GONE);
                categoryGrid.setVisibility(View.VISIBLE);
                setupStickerMenu();
                overlayCardUnselected.setVisibility(View.VISIBLE);
                backgroundCardUnselected.setVisibility(View.VISIBLE);
                extraCardUnselected.setVisibility(View.VISIBLE);
                overlayCardSelected.setVisibility(View.GONE);
                backgroundCardSelected.setVisibility(View.GONE);
                extraCardSelected.setVisibility(View.GONE);
                clearStickerFocus();
            }
        });

        // Opens the text editor once the extra card's animation ends. The listener is replaced on
        // every click, and setting it just after startAnimation still catches the end because the
        // animation runs and finishes later on the UI thread.
        extraCardUnselected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                extraCardUnselected.startAnimation(extraAnim);
                extraAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                        stickerIcon.startAnimation(stickerAnim);
                        overlayIcon.startAnimation(overlayAnim);
                        backgroundIcon.startAnimation(backgroundAnim);
                        // Only when both grids are visible is the item grid collapsed back to the
                        // category grid.
                        if (itemGrid.getVisibility() == View.VISIBLE && categoryGrid.getVisibility() == View.VISIBLE) {
                            itemGrid.setVisibility(View.GONE);
                            backButton.setVisibility(View.GONE);
                            categoryGrid.setVisibility(View.VISIBLE);
                        }
                        overlayCardUnselected.setVisibility(View.VISIBLE);
                        stickerCardUnselected.setVisibility(View.VISIBLE);
                        backgroundCardUnselected.setVisibility(View.VISIBLE);
                        overlayCardSelected.setVisibility(View.GONE);
                        stickerCardSelected.setVisibility(View.GONE);
                        backgroundCardSelected.setVisibility(View.GONE);
                        // Starts TextFormatActivity for request code 1, and its result returns in
                        // onActivityResult as a new sticker.
                        openTextEditor();
                        clearStickerFocus();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });


            }
        });
    }

    /**
     * Must run after setContentView. Each lookup is cast to the type the listeners and setup
     * methods use.
     */
    private void findViews() {
        backgroundImage = (ImageView) findViewById(R.id.Background);
        foregroundImage = (ImageView) findViewById(R.id.Forground);
        maskLayout = (MaskableFrameLayout) findViewById(R.id.MaskLayout);
        mainImage1 = (SubsamplingScaleImageView) findViewById(R.id.img_main);
        blurImage1 = (ImageView) findViewById(R.id.img_blur);
        overlayImage = (ImageView) findViewById(R.id.Overlay);
        categoryGrid = (TwoWayGridView) findViewById(R.id.gridviewForBOSTCatagory);
        itemGrid = (TwoWayGridView) findViewById(R.id.gridviewForBOSTItem);
        fullImageLayout = (RelativeLayout) findViewById(R.id.rlout_full_img);
        backButton = (ImageView) findViewById(R.id.back);

        backgroundCardSelected = (LinearLayout) findViewById(R.id.card_view_select1);
        overlayCardSelected = (LinearLayout) findViewById(R.id.card_view_select2);
        stickerCardSelected = (LinearLayout) findViewById(R.id.card_view_select3);
        extraCardSelected = (LinearLayout) findViewById(R.id.card_view_select4);

        backgroundCardUnselected = (LinearLayout) findViewById(R.id.card_view_unselect1);
        overlayCardUnselected = (LinearLayout) findViewById(R.id.card_view_unselect2);
        stickerCardUnselected = (LinearLayout) findViewById(R.id.card_view_unselect3);
        extraCardUnselected = (LinearLayout) findViewById(R.id.card_view_unselect4);

        backgroundBlurLayer = (ImageView) findViewById(R.id.BackgroundBlurLayer);
        stickerLayout = (FrameLayout) findViewById(R.id.StickerLayout);

        stickerIcon = (ImageView) findViewById(R.id.ImageWithoutTextSticker);
        stickerTextIcon = (ImageView) findViewById(R.id.ImageWithTextSticker);
        backgroundIcon = (ImageView) findViewById(R.id.ImageWithoutTextBackground);
        backgroundTextIcon = (ImageView) findViewById(R.id.ImageWithTextBackground);
        overlayIcon = (ImageView) findViewById(R.id.ImageWithoutTextOverlay);
        overlayTextIcon = (ImageView) findViewById(R.id.ImageWithTextOverlay);
    }

    /**
     * Draws fullImageLayout into a bitmap, writes it as a quality 100 JPEG, tells the media
     * scanner about it, then opens ShareActivitySingle and finishes. Stickers are unfocused first,
     * so every sticker is drawn in its unfocused state.
     */
    private void saveImage() {
        clearStickerFocus();
        try {
            Bitmap myBitmap = captureView(fullImageLayout);
            Date date = new Date();
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
            // The name is the current time in yyyy-MM-dd_HH-mm-ss plus .jpeg, so two saves within
            // the same second write to the same file.
            String fileNameToSave = dateFormat.format(date) + ".jpeg";
            String imagePath = Environment.getExternalStorageDirectory() + "/PhotoShapeEditor/" + fileNameToSave;
            // FileOutputStream does not create the PhotoShapeEditor folder. If it is missing,
            // nothing is saved, a toast says so and the screen stays open.
            FileOutputStream fileOutputStream = new FileOutputStream(imagePath);
            myBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.close();
            File imageFile = new File(imagePath);
            // The scan broadcast lets gallery apps list the new file without waiting for a full
            // media rescan.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(Uri.fromFile(imageFile));
            sendBroadcast(intent);
            Toast.makeText(getApplicationContext(), "Image Saved in " + imageFile.getAbsolutePath(), Toast.LENGTH_LONG).show();
            // Marked as saved before leaving; the share screen receives both the full path and the
            // bare file name.
            isSaved = true;
            Intent shareIntent = new Intent(getApplicationContext(), ShareActivitySingle.class);
            shareIntent.putExtra("ImagePath",imagePath);
            shareIntent.putExtra("FileName",fileNameToSave);
            startActivity(shareIntent);
            finish();
            // The ad is shown after finish(), while the share activity is starting.
            showInterstitialAd();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Image not saved", Toast.LENGTH_LONG).show();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Image not saved", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Scratch holders reused while the menus are built. Each loop pass assigns a new object, so
     * the list entries stay distinct.
     */
    CategoryItem tempStickerCategoryItem;
    CategoryItem tempOverlayCategoryItem;
    CategoryItem tempBackgroundCategoryItem;
    OptionItem backgroundOption;
    OptionItem overlayOption;
    OptionItem stickerOption;

    /**
     * Rebuilds the background menu with one category per backgroundMenuIcons entry. Category 0
     * opens the gallery, category 1 the colour picker, and categories 2 and 3 fill the item grid
     * with preset backgrounds. The item listener installed at the end sets the chosen preset as
     * the background layer.
     */
    private void setupBackgroundMenu() {
        backgroundCategories.clear();
        backgroundOptions.clear();
        for (int i = 0; i < EditConstants.backgroundMenuIcons.length; i++) {
            tempBackgroundCategoryItem = new CategoryItem();
            tempBackgroundCategoryItem.setIcon(EditConstants.backgroundMenuIcons[i]);
            tempBackgroundCategoryItem.setAvailable(true);
            // Category ids are the decimal position, so the third icon gets "2".
            tempBackgroundCategoryItem.setId("" + i);
            backgroundCategories.add(tempBackgroundCategoryItem);
        }
        categoryGrid.setAdapter(new CategoryAdapter(getApplicationContext(), backgroundCategories));
        categoryGrid.setOnItemClickListener(new TwoWayAdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(TwoWayAdapterView<?> parent, View view, int i, long l) {
                selectedLabel = (TextView) view.findViewById(R.id.IDText);
                backgroundOptions.clear();

                if (i == 0) {

                    // The gallery configuration is rebuilt and GalleryFinal re-initialised before
                    // every pick. The request code pickRequestCode routes the result to
                    // backgroundPickCallback.
                    galleryCoreConfig = new CoreConfig.Builder(getApplicationContext(),
                            imageLoader,
                            themeConfig)
                            .setFunctionConfig(galleryConfig)
                            .setPauseOnScrollListener(new PickerConfig(false, true))
                            .build();

                    GalleryFinal.init(galleryCoreConfig);
                    GalleryFinal.a(pickRequestCode, galleryConfig, backgroundPickCallback);
                } else if (i == 1) {

                    // Because this activity implements the dialog's listener interface, the chosen
                    // colour arrives in onColorSelected rather than being handled here.
                    ColorPickerDialogFragment colorPickerDialog = ColorPickerDialogFragment.newInstance(0,
                            null,
                            null,
                            Color.BLACK,
                            true);

                    colorPickerDialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.Theme_AppCompat_Light_Dialog);
                    // Shown through the platform fragment manager, since the dialog extends the
                    // platform DialogFragment rather than the support one.
                    colorPickerDialog.show(getFragmentManager(), "d");

                } else if (i == 2) {
                    // Thumbnail and full image come from two parallel arrays at the same index, so
                    // firstBackgroundImages needs at least as many entries as
                    // firstBackgroundThumbs.
                    for (int a = 0; a < EditConstants.firstBackgroundThumbs.length; a++) {

                        backgroundOption = new OptionItem();
                        backgroundOption.setCategoryId("0");
                        backgroundOption.setAvailable(true);
                        backgroundOption.setThumbnail(EditConstants.firstBackgroundThumbs[a]);
                        backgroundOption.setImage(EditConstants.firstBackgroundImages[a]);
                        backgroundOptions.add(backgroundOption);
                    }

                    // The item grid takes the category grid's place and the back button appears so
                    // the user can return.
                    categoryGrid.setVisibility(View.GONE);
                    itemGrid.setAdapter(new OptionAdapter(getApplicationContext(), backgroundOptions));
                    itemGrid.setVisibility(View.VISIBLE);
                    backButton.setVisibility(View.VISIBLE);

                } else if (i == 3) {
                    // Here the grid swap runs inside the loop, so the adapter is recreated for
                    // each entry. The final state matches category 2, and an empty thumbs array
                    // leaves the category grid showing.
                    for (int a = 0; a < EditConstants.secondBackgroundThumbs.length; a++) {
                        backgroundOption = new OptionItem();
                        backgroundOption.setCategoryId("1");
                        backgroundOption.setAvailable(true);
                        backgroundOption.setThumbnail(EditConstants.secondBackgroundThumbs[a]);
                        backgroundOption.setImage(EditConstants.secondBackgroundImages[a]);
                        backgroundOptions.add(backgroundOption);
                        categoryGrid.setVisibility(View.GONE);
                        itemGrid.setAdapter(new OptionAdapter(getApplicationContext(), backgroundOptions));
                        itemGrid.setVisibility(View.VISIBLE);
                        backButton.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        // The position indexes backgroundOptions, the same list the current adapter shows, so a
        // click on the third cell sets the third preset's image.
        itemGrid.setOnItemClickListener(new TwoWayAdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(TwoWayAdapterView<?> parent, View view, int i, long l) {

                if (backgroundOptions.get(i).isAvailable()) {

                    blurImage1.setImageDrawable(null);
                    blurImage1.setImageResource(backgroundOptions.get(i).getImage());
                }
            }
        });
    }

    /**
     * Rebuilds the overlay menu. Category 0 applies the none drawable to the overlay without
     * opening the item grid, and categories 1 and 2 list overlay presets. The installed item
     * listener puts the chosen preset on overlayImage.
     */
    private void setupOverlayMenu() {
        overlayCategories.clear();
        overlayOptions.clear();
        for (int i = 0; i < EditConstants.overlayMenuIcons.length; i++) {
            tempOverlayCategoryItem = new CategoryItem();
            tempOverlayCategoryItem.setIcon(EditConstants.overlayMenuIcons[i]);
            tempOverlayCategoryItem.setAvailable(true);
            tempOverlayCategoryItem.setId("" + i);
            overlayCategories.add(tempOverlayCategoryItem);
        }
        categoryGrid.setAdapter(new CategoryAdapter(getApplicationContext(), overlayCategories));
        categoryGrid.setOnItemClickListener(new TwoWayAdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(TwoWayAdapterView<?> parent, View view, int i, long l) {
                selectedLabel = (TextView) view.findViewById(R.id.IDText);
                overlayOptions.clear();
                if (i == 0) {
                    overlayImage.setImageResource(R.drawable.none);
                } else if (i == 1) {
                    // Each pass also recreates the adapter and swaps the grids, so after the last
                    // pass the item grid shows every overlay in the set.
                    for (int a = 0; a < EditConstants.firstOverlayThumbs.length; a++) {

                        overlayOption = new OptionItem();
                        overlayOption.setCategoryId("0");
                        overlayOption.setAvailable(true);
                        overlayOption.setThumbnail(EditConstants.firstOverlayThumbs[a]);
                        overlayOption.setImage(EditConstants.firstOverlayImages[a]);
                        overlayOptions.add(overlayOption);

                        categoryGrid.setVisibility(View.GONE);
                        itemGrid.setAdapter(new OptionAdapter(getApplicationContext(), overlayOptions));
                        itemGrid.setVisibility(View.VISIBLE);
                        backButton.setVisibility(View.VISIBLE);
                    }
                } else if (i == 2) {
                    for (int a = 0; a < EditConstants.secondOverlayThumbs.length; a++) {
                        overlayOption = new OptionItem();
                        overlayOption.setCategoryId("1");
                        overlayOption.setAvailable(true);
                        overlayOption.setThumbnail(EditConstants.secondOverlayThumbs[a]);
                        overlayOption.setImage(EditConstants.secondOverlayImages[a]);
                        overlayOptions.add(overlayOption);

                        categoryGrid.setVisibility(View.GONE);
                        itemGrid.setAdapter(new OptionAdapter(getApplicationContext(), overlayOptions));
                        itemGrid.setVisibility(View.VISIBLE);
                        backButton.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        itemGrid.setOnItemClickListener(new TwoWayAdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(TwoWayAdapterView<?> parent, View view, int i, long l) {

                // Replaces the single overlay image, so picking another overlay swaps it rather
                // than stacking.
                if (overlayOptions.get(i).isAvailable()) {
                    overlayImage.setImageResource(overlayOptions.get(i).getImage());
                }
            }
        });
    }

    /**
     * Rebuilds the sticker menu with categories 0 and 1, each listing a sticker set. The installed
     * item listener adds a new sticker view for every click, so picking the same item twice adds
     * two stickers.
     */
    private void setupStickerMenu() {
        stickerCategories.clear();
        stickerOptions.clear();
        for (int i = 0; i < EditConstants.stickerMenuIcons.length; i++) {
            tempStickerCategoryItem = new CategoryItem();
            tempStickerCategoryItem.setIcon(EditConstants.stickerMenuIcons[i]);
            tempStickerCategoryItem.setAvailable(true);
            tempStickerCategoryItem.setId("" + i);
            stickerCategories.add(tempStickerCategoryItem);

        }
        categoryGrid.setAdapter(new CategoryAdapter(getApplicationContext(), stickerCategories));
        categoryGrid.setOnItemClickListener(new TwoWayAdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(TwoWayAdapterView<?> parent, View view, int i, long l) {
                selectedLabel = (TextView) view.findViewById(R.id.IDText);
                stickerOptions.clear();
                if (i == 0) {
                    for (int a = 0; a < EditConstants.firstStickerThumbs.length; a++) {

                        stickerOption = new OptionItem();
                        stickerOption.setCategoryId("0");
                        stickerOption.setAvailable(true);
                        stickerOption.setThumbnail(EditConstants.firstStickerThumbs[a]);
                        stickerOption.setImage(EditConstants.firstStickerImages[a]);
                        stickerOptions.add(stickerOption);

                        categoryGrid.setVisibility(View.GONE);
                        itemGrid.setAdapter(new OptionAdapter(getApplicationContext(), stickerOptions));
                        itemGrid.setVisibility(View.VISIBLE);
                        backButton.setVisibility(View.VISIBLE);
                        Log.e("1", "1");

                    }

                } else if (i == 1) {
                    for (int a = 0; a < EditConstants.secondStickerThumbs.length; a++) {
                        stickerOption = new OptionItem();
                        stickerOption.setCategoryId("1");
                        stickerOption.setAvailable(true);
                        stickerOption.setThumbnail(EditConstants.secondStickerThumbs[a]);
                        stickerOption.setImage(EditConstants.secondStickerImages[a]);
                        stickerOptions.add(stickerOption);

                        categoryGrid.setVisibility(View.GONE);
                        itemGrid.setAdapter(new OptionAdapter(getApplicationContext(), stickerOptions));
                        itemGrid.setVisibility(View.VISIBLE);
                        backButton.setVisibility(View.VISIBLE);
                        Log.e("2", "2");
                    }
                }
            }
        });
        // Adds one StickerView per click. The option's drawable is decoded to a bitmap for the
        // view, and the view is tracked in stickerViews until its delete callback fires.
        itemGrid.setOnItemClickListener(new TwoWayAdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(TwoWayAdapterView<?> parent, View view, int i, long l) {

                // Existing stickers lose focus before the new one is added.
                clearStickerFocus();
                StickerView stickerView = new StickerView(getApplicationContext());
                // MATCH_PARENT makes each sticker view span the whole sticker layout. Its content
                // rect, not its bounds, is what dispatchTouchEvent hit-tests.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.StickerLayout);
                layoutParams.addRule(RelativeLayout.ALIGN_TOP, R.id.StickerLayout);
                stickerLayout.addView(stickerView, layoutParams);
                stickerView.setWaterMark(BitmapFactory.decodeResource(getResources(), stickerOptions.get(i).getImage()));
                stickerViews.add(stickerView);
                stickerView.setOnStickerDeleteListener(new StickerView.OnStickerDeleteListener() {
                    @Override
                    public void onDelete(StickerView stickerView) {
                        // Removing the deleted view keeps stickerViews matched to the stickers
                        // that remain, so later focus changes and hit tests skip it.
                        if (stickerViews.contains(stickerView)) {
                            stickerViews.remove(stickerView);
                        }
                    }
                });
            }
        });
    }

    /**
     * Sets every tracked sticker to not focusable; views already removed through their delete
     * listener are not touched.
     */
    private void clearStickerFocus() {
        for (StickerView item : stickerViews) {
            item.setFocusable(false);
        }
    }

    /**
     * Allocates an ARGB_8888 bitmap at the view's current size and draws the view into it. A 1080
     * by 1350 layout takes 1080 × 1350 × 4 = 5,832,000 bytes. A view not yet laid out has zero
     * size, and Bitmap.createBitmap rejects that.
     */
    public Bitmap captureView(View v) {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        v.draw(c);
        return b;
    }

    @Override
    public void onDialogDismissed(int dialogId) {
    }

    /**
     * Clearing the drawable lets the new background colour show through the layer in place of the
     * previous picture.
     */
    @Override
    public void onColorSelected(int dialogId, int color) {
        blurImage1.setImageDrawable(null);
        blurImage1.setBackgroundColor(color);
        backgroundColor = color;
        isColorSet = true;
    }

    /**
     * Offers Edit, Change, Set as blur background and Rotate for the main photo. The first three
     * act only when imageType is 0, the value the long press passes; Rotate ignores it.
     */
    public void showImageOptions(final int imageType) {
        List<CharSequence> list = new ArrayList<>();
        list.add("Edit");
        list.add("Change");
        list.add("Set as blur background");
        list.add("Rotate");
        CharSequence[] options = list.toArray(new String[list.size()]);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Choose Option");
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        if (imageType == 0) {
                            Intent editIntent = new Intent(getApplicationContext(), FilterActivity.class);
                            editIntent.putExtra("image", imagePath1);
                            // Request code 11 returns through onActivityResult, which loads the
                            // returned ImageUri into the main view.
                            startActivityForResult(editIntent, 11);
                        }
                        break;
                    case 1:
                        if (imageType == 0) {
                            galleryCoreConfig = new CoreConfig.Builder(getApplicationContext(),
                                    imageLoader,
                                    themeConfig)
                                    .setFunctionConfig(galleryConfig)
                                    .setPauseOnScrollListener(new PickerConfig(false, true))
                                    .build();

                            GalleryFinal.init(galleryCoreConfig);
                            // Uses mainPhotoRequestCode, so the result is handled by
                            // mainPhotoPickCallback.
                            GalleryFinal.a(mainPhotoRequestCode, galleryConfig, mainPhotoPickCallback);
                        }
                        break;

                    case 2:
                        if (imageType == 0) {
                            // Applies the same Picasso blur as onCreate to the current main photo
                            // path, which may differ from the starting photo after a Change.
                            blurImage1.setImageDrawable(null);
                            Picasso.with(getApplicationContext())
                                    .load(new File(imagePath1))
                                    .transform(new BlurTransformation(getApplicationContext(), 5, 5))
                                    .memoryPolicy(MemoryPolicy.NO_CACHE)
                                    .into(blurImage1);
                        }
                        break;
                    case 3:
                        // Steps through 0, 90, 180 and 270 degrees; from 270, (270 + 90) % 360
                        // gives 0.
                        mainImage1.setOrientation((mainImage1.getOrientation() + 90) % 360);
                        break;

                }
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();

    }

    /**
     * On each ACTION_DOWN, the sticker whose content rect contains the touch gets focus and is
     * brought to the front; when stickers overlap, the last matching one in the list ends up
     * focused. The event then continues to the views unchanged, so sticker gestures and other
     * touches still work.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Touch point relative to the vertically centred sticker layout
            int x = (int) ev.getX();
            // For example, with a 1920 px screen and a 1200 px sticker layout the offset is 960 −
            // 600 = 360, so a touch at y 800 maps to 440 inside the layout.
            int y = (int) ev.getY() - (screenHeight / 2 - stickerLayout.getHeight() / 2);
            for (StickerView stickerView : stickerViews) {
                if (stickerView.getContentRect().contains(x, y)) {
                    clearStickerFocus();
                    stickerView.setFocusable(true);
                    stickerView.bringToFront();
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * The fade transition must be set right after startActivityForResult to apply to this activity
     * switch.
     */
    public void openTextEditor() {
        Intent intent = new Intent(getApplicationContext(), TextFormatActivity.class);
        startActivityForResult(intent, 1);
        overridePendingTransition(R.anim.activity_fade_in,
                R.anim.activity_fade_out);
    }

    /**
     * Handles results only when resultCode is RESULT_OK. Code 1 turns the text editor's byte array
     * into a sticker, code 10 sets the background layer from an ImageUri, and code 11 sets the
     * main photo from an ImageUri.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                if (resultCode == RESULT_OK) {
                    clearStickerFocus();
                    byte[] bytes = data.getByteArrayExtra("Bitmap");
                    // decodeByteArray returns null for bytes that are not a decodable image, and
                    // then no sticker is added although the menus below still reset.
                    Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    if (bitmap != null) {
                        StickerView stickerView = new StickerView(getApplicationContext());
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                        layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.StickerLayout);
                        layoutParams.addRule(RelativeLayout.ALIGN_TOP, R.id.StickerLayout);
                        stickerLayout.addView(stickerView, layoutParams);
                        stickerView.setWaterMark(bitmap);
                        stickerViews.add(stickerView);
                        stickerView.setOnStickerDeleteListener(new StickerView.OnStickerDeleteListener() {
                            @Override
                            public void onDelete(StickerView stickerView) {
                                if (stickerViews.contains(stickerView)) {
                                    stickerViews.remove(stickerView);
                                }
                            }
                        });
                    }
                    // After a text sticker is added, all four unselected cards show, every menu
                    // list is cleared and both grids hide.
                    backgroundCardUnselected.setVisibility(View.VISIBLE);
                    overlayCardUnselected.setVisibility(View.VISIBLE);
                    stickerCardUnselected.setVisibility(View.VISIBLE);
                    extraCardUnselected.setVisibility(View.VISIBLE);
                    backgroundOptions.clear();
                    backgroundCategories.clear();
                    overlayOptions.clear();
                    overlayCategories.clear();
                    stickerOptions.clear();
                    stickerCategories.clear();
                    itemGrid.setVisibility(View.GONE);
                    backButton.setVisibility(View.GONE);
                    categoryGrid.setVisibility(View.GONE);
                }
            } else if (requestCode == 10) {
                if (resultCode == RESULT_OK) {
                    // The returned ImageUri string is parsed and shown in the background layer,
                    // replacing any picture or preset there.
                    Uri imageUri = Uri.parse(data.getStringExtra("ImageUri"));
                    blurImage1.setImageDrawable(null);
                    blurImage1.setImageURI(imageUri);
                }
            } else if (requestCode == 11) {
                if (resultCode == RESULT_OK) {
                    Uri imageUri = Uri.parse(data.getStringExtra("ImageUri"));
                    mainImage1.setVisibility(View.VISIBLE);
                    // Shows the edited image returned by FilterActivity in the main view.
                    mainImage1.setImage(ImageSource.uri(imageUri));
                }
            }
        }
    }

    /**
     * Once saved, back does nothing here because super.onBackPressed is not called. Until then a
     * warning dialog offers Save or Exit, and the activity is left only through the dialog's
     * buttons.
     */
    @Override
    public void onBackPressed() {
        if (!isSaved) {
            final SweetAlertDialog pDialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("Are you sure?")
                    .setContentText("Won't be able to recover this file!")
                    .setConfirmText("Save")
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(final SweetAlertDialog sweetDialog) {

                            // Repeats saveImage's capture and file naming, but stays in this
                            // dialog so it can offer sharing afterwards.
                            clearStickerFocus();
                            Bitmap myBitmap = captureView(fullImageLayout);
                            FileOutputStream fileOutputStream;
                            Date date = new Date();
                            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss");
                            String imagePath = Environment.getExternalStorageDirectory() + "/PhotoShapeEditor/" + dateFormat.format(date) + ".jpeg";
                            try {
                                fileOutputStream = new FileOutputStream(imagePath);
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                                Toast.makeText(getApplicationContext(), "Image not saved", Toast.LENGTH_LONG).show();
                                // If the file cannot be opened, the toast shows and the dialog
                                // stays as it is, so the user can try again or exit.
                                return;
                            }
                            // A failure to close is only logged, and the image is still reported
                            // as saved.
                            myBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                            try {
                                fileOutputStream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            final File imageFile = new File(imagePath);
                            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            intent.setData(Uri.fromFile(imageFile));
                            sendBroadcast(intent);
                            Toast.makeText(getApplicationContext(), "Image Saved in " + imageFile.getAbsolutePath(), Toast.LENGTH_LONG).show();

                            // The same dialog is turned into a success dialog, and its new
                            // listeners replace the Save and Exit handlers.
                            sweetDialog
                                    .setTitleText("Image Saved")
                                    .setContentText("Share Image?")
                                    .setConfirmText("Share")
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog shareDialog) {
                                            sweetDialog.cancel();
                                            // Unlike saveImage, only ImagePath is passed to the
                                            // share screen, not FileName.
                                            Intent intent = new Intent(getApplicationContext(), ShareActivitySingle.class);
                                            intent.putExtra("ImagePath", imagePath);
                                            startActivity(intent);
                                            finish();
                                            showInterstitialAd();
                                        }
                                    })
                                    .setCancelText("Not now")
                                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog notNowDialog) {
                                            // Closes the editor after saving without opening the
                                            // share screen.
                                            finish();
                                            showInterstitialAd();
                                        }
                                    })
                                    .changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                        }
                    })
                    .setCancelText("Exit")
                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetDialog) {
                            // Closes without saving, and the composition is lost.
                            finish();
                            showInterstitialAd();
                        }
                    });
            pDialog.show();
        }
    }

    /**
     * Sets up the window, finds views and wires the listeners, loads the intent's photo and
     * layers, starts the ads, hides every selected card, and builds the gallery configuration,
     * animations and long-press detector. The listeners set up earlier read these objects only
     * when clicked.
     */
    @Override
    protected void onCreate(Bundle savedInstance) {
        // Window features must be requested before any content is added, which is why this comes
        // before super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstance);
        setContentView(R.layout.activity_photo_shape_frame);
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Photo Shape");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        // heightPixels is the display height in pixels and is stored for the sticker hit test.
        screenHeight = displaymetrics.heightPixels;

        //@UI
        findViews();

        //@Click
        setClickListeners();

        //@Intent
        imagePath1 = getIntent().getStringExtra("Path");
        Log.e("PATH1", imagePath1);

        // Each layer extra is optional. When one is present its int value is used as a drawable
        // resource id.
        if (getIntent().hasExtra("Mask")) {
            maskResId = getIntent().getIntExtra("Mask", 0);
            maskLayout.setMask(getResources().getDrawable(maskResId));
        }

        if (getIntent().hasExtra("Forground")) {
            foregroundResId = getIntent().getIntExtra("Forground", 0);
            foregroundImage.setImageDrawable(getResources().getDrawable(foregroundResId));
        }

        if (getIntent().hasExtra("Background")) {
            backgroundResId = getIntent().getIntExtra("Background", 0);
            backgroundImage.setImageDrawable(getResources().getDrawable(backgroundResId));

        }

        backgroundBlurLayer = (ImageView) findViewById(R.id.BackgroundBlurLayer);
        // The placeholder fills this layer at start. Tapping it clears sticker focus, so a touch
        // on the background deselects stickers.
        backgroundBlurLayer.setImageResource(EditConstants.placeholderImage);
        backgroundBlurLayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearStickerFocus();
            }
        });

        // This must be set before the long-press "Change" option can start a pick. The main
        // photo's pick callback compares incoming request codes with it.
        mainPhotoRequestCode = 1000;
        // The main view and the blurred background are both loaded from the Path extra, so both
        // layers show the same photo at start.
        mainImage1.setImage(ImageSource.uri(Uri.fromFile(new File(imagePath1))));

        Picasso.with(getApplicationContext())
                .load(new File(imagePath1))
                .transform(new BlurTransformation(getApplicationContext(), 5, 5))
                .memoryPolicy(MemoryPolicy.NO_CACHE)
                .into(blurImage1);

        adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // The interstitial is requested here, and the finish paths show it once it has loaded.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.ad_interstial));
        interstitialAd.loadAd(adRequest);
        showInterstitialAd();
        // With every selected card hidden, no tool is active when the screen opens.
        backgroundCardSelected.setVisibility(View.GONE);
        overlayCardSelected.setVisibility(View.GONE);
        stickerCardSelected.setVisibility(View.GONE);
        extraCardSelected.setVisibility(View.GONE);
        // Both pick callbacks clear and refill this list, so it must exist before any pick can
        // return.
        selectedPhotos = new ArrayList<>();

        // Theme for the gallery picker, with placeholder drawables and colours. It is built once
        // and passed to every CoreConfig created before a pick.
        themeConfig = new ThemeConfig.Builder()
                .a(getApplicationContext().getResources().getDrawable(EditConstants.placeholderImage))
                .b(getApplicationContext().getResources().getDrawable(EditConstants.placeholderImage))
                .a(R.color.transpent)
                .d(R.color.transpent)
                .b(R.color.transpent)
                .a(R.color.white)
                .g(R.color.transpent)
                .c(Color.BLACK)
                .build();


        imageLoader = new ImageLoader();
        photoPickerConfig = new PickerConfig(false, true);
        // Gallery options built once here and passed to every CoreConfig and pick call.
        galleryConfig = new FunctionConfig.Builder()
                .d(true)
                .a(true)
                .b(true)
                .c(true)
                .h(true)
                .f(false)
                .e(false)
                .g(false)
                .build();


        stickerAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_jump);
        extraAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_jump);
        backgroundAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_jump);
        overlayAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_jump);

        // A long press on the main photo opens the options dialog for image type 0.
        final GestureDetector gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {

            @Override
            public void onLongPress(MotionEvent e) {
                showImageOptions(0);

            }
        });

        mainImage1.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The detector's return value is handed back, and when it is true the image view's
                // own touch handling is skipped for that event.
                return gestureDetector.onTouchEvent(event);
            }
        });
    }

    PickerConfig photoPickerConfig;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.save, menu);
        return true;
    }

    /**
     * Home finishes at once without the save dialog, and save runs saveImage. Any other item goes
     * to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.save:
                saveImage();
                break;

            default:
                return super.onOptionsItemSelected(item);
        }
        return false;
    }

    /**
     * Closes every tool before pausing: all unselected cards show, the menu lists empty and the
     * grids hide, so returning from the gallery, editor or text screen starts with no menu open.
     */
    @Override
    protected void onPause() {
        backgroundCardUnselected.setVisibility(View.VISIBLE);
        overlayCardUnselected.setVisibility(View.VISIBLE);
        stickerCardUnselected.setVisibility(View.VISIBLE);
        extraCardUnselected.setVisibility(View.VISIBLE);
        backgroundCardSelected.setVisibility(View.GONE);
        overlayCardSelected.setVisibility(View.GONE);
        stickerCardSelected.setVisibility(View.GONE);
        extraCardSelected.setVisibility(View.GONE);
        backgroundOptions.clear();
        backgroundCategories.clear();
        stickerOptions.clear();
        overlayCategories.clear();
        stickerCategories.clear();
        overlayOptions.clear();
        itemGrid.setVisibility(View.GONE);
        backButton.setVisibility(View.GONE);
        categoryGrid.setVisibility(View.GONE);
        super.onPause();
    }

    /**
     * Applies the same reset as onPause before resuming, so the screen always resumes with no tool
     * selected.
     */
    @Override
    protected void onResume() {
        backgroundCardUnselected.setVisibility(View.VISIBLE);
        overlayCardUnselected.setVisibility(View.VISIBLE);
        stickerCardUnselected.setVisibility(View.VISIBLE);
        extraCardUnselected.setVisibility(View.VISIBLE);
        backgroundCardSelected.setVisibility(View.GONE);
        overlayCardSelected.setVisibility(View.GONE);
        stickerCardSelected.setVisibility(View.GONE);
        extraCardSelected.setVisibility(View.GONE);
        backgroundOptions.clear();
        backgroundCategories.clear();
        stickerOptions.clear();
        overlayCategories.clear();
        stickerCategories.clear();
        overlayOptions.clear();
        itemGrid.setVisibility(View.GONE);
        backButton.setVisibility(View.GONE);
        categoryGrid.setVisibility(View.GONE);
        super.onResume();
    }
}
