/*
 * Hosts a drawing screen in which a DrawLine view is placed inside the canvas layout once the
 * window first gains focus, because that is when the layout's measured size is known. The toolbar
 * buttons are wired in resetCurrentMode; they change pen colour and width, undo and redo, clear
 * the canvas, or export it. The shared penColor and penWidth fields are reapplied to drawLine by
 * every handler that reconfigures it. Both export paths write JPEG files to the external cache
 * directory, return their absolute paths in a string list under LIST_FILE_PATHS with result code
 * 77, and finish. A banner ad view attached in onCreate receives the pause, resume and destroy
 * events.
 */
package galtatia.ku.lmy.lol_wiki.activity.drawing;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.prilatec.sdk.adview.BaseAdView;

import galtatia.ku.lmy.lol_wiki.R;
import galtatia.ku.lmy.lol_wiki.util.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Random;

public class DrawMain extends Activity {
    /**
     * Bitmap most recently copied from the canvas by captureScreen and shown in the new thumbnail.
     */
    public Bitmap capturedScreen;
    Button btnChoose, btnLineWidth, btnEraser, btnCapture, btnClear, btnUndo, btnRedo, btnSave;
    LinearLayout llCanvas, llThumbs;
    Context mContext;
    /**
     * Current stroke colour as an ARGB int: black after onCreate, white after the eraser button,
     * or the colour chosen in the picker.
     */
    int penColor = 0;
    SeekBar seekBarWidth;
    TextView widthValStr;
    /**
     * Intent extra key under which both export handlers put the ArrayList of written file paths.
     */
    public static final String LIST_FILE_PATHS = "list_file_paths";

    /**
     * Stays null until the window first gains focus with a laid-out canvas, and is replaced by
     * resetCanvas; the button handlers dereference it without checking.
     */
    private DrawLine drawLine = null;

    /**
     * Stroke width passed to DrawLine.setLineColor together with penColor; it is overwritten from
     * the seek bar progress or from the width dialog.
     */
    float penWidth = 10;

    BaseAdView baseAdView;

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Clears the ad view's children and drops the reference, so any later onPause or onResume
        // skips it.
        if (baseAdView != null) {
            baseAdView.removeAllViews();
            baseAdView = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (null != baseAdView) {
            baseAdView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (null != baseAdView) {
            baseAdView.onPause();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

        setContentView(R.layout.activity_draw_main);

        mContext = DrawMain.this;
        penColor = Color.BLACK;

        ConstraintLayout bannerLayout = (ConstraintLayout)findViewById(R.id.bannerLayout);

        // The returned view may be null, which is why the lifecycle methods check it before
        // forwarding.
        baseAdView = Utils.callAdView(mContext, bannerLayout);
    }// end of onCreate();


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // if path length is over 0, then ask if the user want to exit
            if (drawLine.getPathLength() > 0) {
                android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(this);
                alertDialogBuilder.setTitle("");
                // A positive answer finishes the activity; a negative answer keeps drawing.
                alertDialogBuilder.setMessage("취소 하시겠습니까?")
                        .setPositiveButton("예", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                finish();
                            }
                        })
                        .setNegativeButton("아니오", null)
                        .show();
            } else {
                finish();
            }
            // Super is not called for the back key, so the default back handling never runs;
            // leaving happens only through the finish() calls above.
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Runs on every focus change, so the views are looked up again and the seek bar listener
        // is replaced each time; only the latest listener stays attached.
        seekBarWidth = (SeekBar) findViewById(R.id.seekBar);
        widthValStr = (TextView) findViewById(R.id.tv_width_value_str);

        // Progress is an int, so a slider at 15 gives a width of 15.0.
        penWidth = seekBarWidth.getProgress();
        seekBarWidth.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                penWidth = seekBarWidth.getProgress();
                widthValStr.setText(penWidth + "");
                // Every slider move reapplies the current colour with the new width.
                drawLine.setLineColor(penColor, penWidth);
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        llCanvas = (LinearLayout) findViewById(R.id.llCanvas);
        llThumbs = (LinearLayout) findViewById(R.id.llThumbs);

        // The canvas layout reports a measured size of 0 before layout, so DrawLine is created
        // only on the first focus gain, when the real size is available.
        if (hasFocus && drawLine == null) {
            Rect rect = null;
            if (llCanvas != null) {
                // The rect spans the whole canvas layout, for example 0,0 to 1080,1200 for a
                // 1080x1200 pixel area.
                rect = new Rect(0, 0, llCanvas.getMeasuredWidth(), llCanvas.getMeasuredHeight());
                drawLine = new DrawLine(mContext, rect);
                llCanvas.addView(drawLine);
            }

            // Buttons are bound only now, because their handlers need drawLine to exist.
            resetCurrentMode(0);
        }

        super.onWindowFocusChanged(hasFocus);
    }


    /**
     * Runs after the first focus gain and again after each resetCanvas, so every button handler
     * and the colour picker are rebuilt each time.
     */
    private void resetCurrentMode(int id) {
        // The picker starts at red; choosing a colour also rereads the width from the slider,
        // which replaces any width typed in the width dialog.
        final ColorPickerDialog colorPickerDialog =
                new ColorPickerDialog(this, Color.RED,
                        new ColorPickerDialog.OnColorSelectedListener() {
                            @Override
                            public void onColorSelected(int color) {
                                penColor = color;
                                penWidth = seekBarWidth.getProgress();

                                drawLine.setLineColor(penColor, penWidth);
                            }
                        });

        btnChoose = (Button) findViewById(R.id.btnChoose);
        btnChoose.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                colorPickerDialog.show();
            }
        });

        btnEraser = (Button) findViewById(R.id.btnEraser);
        btnEraser.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The eraser is just white ink; choosing a colour in the picker switches back to
                // normal drawing.
                penColor = Color.WHITE;
                drawLine.setLineColor(penColor, penWidth);
            }
        });

        btnLineWidth = (Button) findViewById(R.id.btnLineWeight);
        btnLineWidth.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                androidx.appcompat.app.AlertDialog.Builder alert = new androidx.appcompat.app.AlertDialog.Builder(DrawMain.this);

                alert.setTitle("선 두께");


                final EditText et = new EditText(DrawMain.this);
                // The decimal flag allows fractional widths such as 7.5.
                et.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                et.setText(penWidth + "");
                alert.setView(et);

                alert.setPositiveButton("확인", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                        String strWidth = et.getText().toString();
                        // A blank or non-numeric entry keeps the current width.
                        try {
                            penWidth = Float.parseFloat(strWidth);
                        } catch (NumberFormatException e) {
                        }
                        drawLine.setLineColor(penColor, penWidth);
                        dialog.dismiss();

                    }
                });

                alert.setNegativeButton("취소", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                });

                alert.show();


            }
        });

        btnUndo = (Button) findViewById(R.id.btnUndo);
        btnUndo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                drawLine.onClickUndo();
            }
        });

        btnRedo = (Button) findViewById(R.id.btnRedo);
        btnRedo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                drawLine.onClickRedo();
            }
        });

        btnCapture = (Button) findViewById(R.id.btnCapture);
        btnCapture.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Export asks for confirmation only when at least one path has been drawn; on an
                // empty canvas the button does nothing.
                if (drawLine.getPathLength() > 0) {
                    new android.app.AlertDialog.Builder(mContext)
                            .setTitle("")
                            .setMessage("업로드 하시겠습니까?")
                            .setPositiveButton("예", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {

                                    ArrayList<String> list = new ArrayList<>();
                                    list.clear();

                                    try {
                                        // The canvas layout's drawing cache holds what DrawLine
                                        // has rendered inside it.
                                        llCanvas.buildDrawingCache();
                                        Bitmap bitmap = llCanvas.getDrawingCache();


                                        OutputStream fOutputStream = null;

                                        try {
                                            // The fixed name means each export overwrites the file
                                            // written by the previous one.
                                            File file = new File(mContext.getExternalCacheDir(),
                                                    "temp_cartoon_0" + ".jpg");

                                            Uri.fromFile(file);
                                            fOutputStream = new FileOutputStream(file);

                                            list.add(file.getAbsolutePath());

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        try {
                                            // If opening the file failed, fOutputStream is null,
                                            // so this throws and is caught, and the returned list
                                            // is empty.
                                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOutputStream);

                                            fOutputStream.flush();
                                            fOutputStream.close();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        Intent resultIntent = new Intent();
                                        resultIntent.putStringArrayListExtra(LIST_FILE_PATHS, list);
                                        // Uses the same result code and extra key as the Save
                                        // button, so the caller reads both the same way.
                                        setResult(77, resultIntent);
                                        finish();

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    // finish() only schedules the close, so the canvas is still
                                    // reset while the activity is closing.
                                    resetCanvas();
                                }
                            }).setNegativeButton("아니오", null)
                            .show();
                }
            }
        });

        btnClear = (Button) findViewById(R.id.btnClear);
        btnClear.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Clearing asks for confirmation only when something has been drawn.
                if (drawLine.getPathLength() > 0) {
                    new android.app.AlertDialog.Builder(mContext)
                            .setTitle("")
                            .setMessage("초기화 하시겠습니까?")
                            .setPositiveButton("예", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    resetCanvas();
                                }
                            }).setNegativeButton("아니오", null)
                            .show();
                }
            }
        });

        btnSave = (Button) findViewById(R.id.btnSave);
        btnSave.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Children of llThumbs are the snapshots added by captureScreen.
                int childCount = llThumbs.getChildCount();

                if(childCount < 1) {
                    Toast.makeText(mContext, "그림을 추가해주세요", Toast.LENGTH_SHORT).show();
                }else {
                    ArrayList<String> list = new ArrayList<>();

                    list.clear();

                    int imageViewCount = llThumbs.getChildCount();

                    // Thumbnail i is written to temp_cartoon_i.jpg, so thumbnails A, B, C give _0,
                    // _1, _2, and the list keeps strip order.
                    for (int i = 0; i < imageViewCount; i++) {
                        // The cast relies on every child being an ImageView, which is what
                        // captureScreen adds.
                        ImageView tempImageView = (ImageView) llThumbs.getChildAt(i);

                        try {
                            String fileName = "temp_cartoon_" + i + ".jpg";

                            tempImageView.buildDrawingCache();

                            Bitmap bitmap = tempImageView.getDrawingCache();

                            OutputStream fOutputStream = null;

                            try {

                                File file = new File(mContext.getExternalCacheDir(),
                                        fileName);

                                Uri.fromFile(file);
                                fOutputStream = new FileOutputStream(file);

                                // A path is added only after its stream opened; a thumbnail whose
                                // file could not be opened is left out of the list.
                                list.add(file.getAbsolutePath());

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            try {
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOutputStream);

                                fOutputStream.flush();
                                fOutputStream.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    Intent resultIntent = new Intent();
                    resultIntent.putStringArrayListExtra(LIST_FILE_PATHS, list);
                    setResult(77, resultIntent);
                    finish();
                }
            }

        });

        // Reapplies the slider width and current colour to whichever drawLine is current, so a
        // fresh canvas from resetCanvas keeps the pen settings.
        penWidth = seekBarWidth.getProgress();
        if (drawLine != null)
            drawLine.setLineColor(penColor, penWidth);
    }


    /**
     * Shows the channels in R, B, G order: 0xFF336699 gives "R: 51 B: 153 G: 102".
     */
    private void showToast(int color) {
        int val_r, val_g, val_b;

        val_r = Color.red(color);
        val_b = Color.blue(color);
        val_g = Color.green(color);

        Toast.makeText(this, "R: " + val_r +
                " B: " + val_b +
                " G: " + val_g, Toast.LENGTH_SHORT).show();
    }


    /**
     * Discards the current DrawLine along with its paths and undo history, installs a new one
     * sized to the canvas's current measured size, and rebinds the buttons.
     */
    public void resetCanvas() {
        llCanvas.removeAllViews();

        Rect rect = null;

        // The canvas layout is looked up again and assigned back to the field before it is
        // measured.
        if ((llCanvas = (LinearLayout) findViewById(R.id.llCanvas)) != null) {
            rect = new Rect(0, 0, llCanvas.getMeasuredWidth(), llCanvas.getMeasuredHeight());

            drawLine = new DrawLine(mContext, rect);
            llCanvas.addView(drawLine); // add drawline component into canvas layout;
        }

        resetCurrentMode(0);
    }

    /**
     * Snapshots the canvas into a new thumbnail in llThumbs; the strip holds at most four.
     */
    public void captureScreen() {

        int childCount = llThumbs.getChildCount();

        // the screen can be captured only while there are fewer than 4 thumbnails.
        if (childCount < 4) {
            llCanvas.buildDrawingCache();
            // createBitmap copies the cache, so the thumbnail stays valid after
            // destroyDrawingCache below.
            capturedScreen = Bitmap.createBitmap(llCanvas.getDrawingCache());
            ImageView tempImageView = new ImageView(mContext);

            // Each thumbnail is 300dp square, and weight 1 lets thumbnails share the strip's
            // space.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    convertDpToPixels(300, mContext),
                    convertDpToPixels(300, mContext));

            params.weight = 1.0f;

            tempImageView.setLayoutParams(params);

            Random tempRandom = new Random();
            // Ids fall between 1 and 1003: with 2 thumbnails and a random value of 500 the id is
            // 503.
            int tempId = tempRandom.nextInt(1000) + llThumbs.getChildCount() + 1;
            tempImageView.setId(tempId);
            tempImageView.setImageBitmap(capturedScreen);
            // Tapping a thumbnail asks whether to remove it from the strip.
            tempImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(DrawMain.this);

                    builder.setTitle("삭제");
                    builder.setMessage("삭제 하시겠습니까?");

                    builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            llThumbs.removeView(v);

                            dialog.dismiss();
                        }
                    });

                    builder.setNegativeButton("취소", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

                    builder.show();
                }// END of onClick
            });

            llThumbs.addView(tempImageView);
            // Releasing the cache makes the next capture rebuild it from the current drawing.
            llCanvas.destroyDrawingCache();
        } else {
            Toast.makeText(mContext, "4컷까지 지원합니다!", Toast.LENGTH_SHORT).show();
        }
    }// end of captureScreen();

    /**
     * convert a dp value to pixels according to screen density.
     */
    public static int convertDpToPixels(float dp, Context context) {
        // The cast truncates: 300dp at density 2.625 is 787.5 pixels, which becomes 787.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }


}// end of DrawMain class
