/*
 * Reads the typed string when Done is chosen. It draws it in black at 48 dp onto a bitmap sized
 * from the text's measured width and the font's ascent-to-descent height, then returns it
 * PNG-encoded so the unpainted area stays transparent. EditorTest shows the caller turning the
 * returned bytes into one sticker that is wider than tall.
 */
package com.soldeto.newphotoseditor.photos.editing.backgroundphotoseditor.photoeditorsnew;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import java.io.ByteArrayOutputStream;

/**
 * Takes a text and hands it back as PNG bytes under "Bitmap", drawn on a transparent bitmap just
 * big enough for it. Done with no text cancels.
 */
public class TextFormatActivity extends AppCompatActivity {
    EditText textInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_format);
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Add Text");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        textInput = (EditText) findViewById(R.id.text_input);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu resource is shared with the filter screen; only its action_done item is handled
        // here.
        getMenuInflater().inflate(R.menu.filter, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_done) {
            String text = textInput.getText().toString();
            // The bitmap also depends on this check: an empty string measures 0 wide, and
            // Bitmap.createBitmap throws on a zero width.
            if (text.isEmpty()) {
                setResult(RESULT_CANCELED);
            } else {
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setColor(Color.BLACK);
                // Text size in pixels scales with screen density: 96 px at density 2.0, 48 px at
                // 1.0.
                paint.setTextSize(48 * getResources().getDisplayMetrics().density);
                Paint.FontMetrics metrics = paint.getFontMetrics();
                // Ascent is negative, so descent minus ascent is the full line height. For
                // example, ascent −88.2 and descent 23.1 give ceil(111.3) = 112 rows, and a
                // measured width of 240.4 gives 241 columns.
                Bitmap bitmap = Bitmap.createBitmap((int) Math.ceil(paint.measureText(text)),
                        (int) Math.ceil(metrics.descent - metrics.ascent), Bitmap.Config.ARGB_8888);
                // A baseline at −ascent puts the top of the tallest glyph at row 0 and leaves
                // exactly the descent below for descenders.
                new Canvas(bitmap).drawText(text, 0, -metrics.ascent, paint);
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                // PNG is lossless and keeps the alpha channel, so unpainted pixels stay
                // transparent. The quality value 100 has no effect for PNG.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
                setResult(RESULT_OK, new Intent().putExtra("Bitmap", bytes.toByteArray()));
            }
            // Finishes in both branches, after setResult, so the caller sees the chosen code.
            finish();
        } else if (item.getItemId() == android.R.id.home) {
            // Up finishes without setResult, which the caller receives as RESULT_CANCELED.
            finish();
        }
        return true;
    }
}
