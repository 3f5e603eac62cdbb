package com.elvelin.framework.widget;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.elvelin.framework.animation.Rotate3dAnimation;
import com.elvelin.framework.base.BaseDialogFragment2;
import com.elvelin.framework.config.ApiConstants;
import com.elvelin.framework.myself.activity.entiy.UserEntity;
import com.elvelin.framework.util.HttpClient2;
import com.selberix.asdsellerapk.R;

import org.json.JSONObject;

/**
 * Dialog that opens a red packet: flips the picture while the open request runs, then shows the
 * amount or the server's message.
 */
public class RedpacketDialog extends BaseDialogFragment2 {
    private String redId;
    private String redAmound;
    private UserEntity userEntity = new UserEntity();
    private TextView mRedamount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            redId = args.getString("cid");
            redAmound = args.getString("redamount");
            // Replaces the default entity with what was passed; if no entity was passed this
            // becomes null and the request will throw.
            userEntity = (UserEntity) args.getSerializable("UserEntity");

        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_redpacket, null);
        mRedamount = (TextView) view.findViewById(R.id.redamount);
        mContainer = (ViewGroup) view.findViewById(R.id.container);
        mContainer.setPersistentDrawingCache(ViewGroup.PERSISTENT_ANIMATION_CACHE);
        view.findViewById(R.id.picture1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Not cancelable while opening; the handler turns it back on when the result
                // arrives.
                setCancelable(false);
                // Position 0 makes the flip keep going forward, so it spins until the dialog is
                // dismissed.
                applyRotation(0, 0, 90);
                new UpdateTask().execute();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.setView(view);
        // A transparent window background leaves only the layout's own artwork visible.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        alertDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return alertDialog;
    }

    private ViewGroup mContainer;

    /**
     * Starts the first half of a 3D flip of the container; SwapViews runs the second half.
     */
    private void applyRotation(int position, float start, float end) {
        // Find the center of the container
        final float centerX = mContainer.getWidth() / 2.0f;
        final float centerY = mContainer.getHeight() / 2.0f;
        // Create a new 3D rotation with the supplied parameter
        // The animation listener is used to trigger the next animation
        final Rotate3dAnimation rotation = new Rotate3dAnimation(start, end, centerX, centerY, 0, true);
        rotation.setDuration(500);
        rotation.setFillAfter(true);
        rotation.setInterpolator(new AccelerateInterpolator());
        rotation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationEnd(final Animation animation) {
                // Posted so the swap and next animation start after this animation has finished
                // its frame.
                mContainer.post(new SwapViews(position));
            }

            public void onAnimationRepeat(final Animation animation) {
            }

            public void onAnimationStart(final Animation animation) {
            }
        });
        mContainer.startAnimation(rotation);
    }

    /**
     * Swaps the visible picture once the container has turned 90 degrees
     * and starts the second half of the rotation.
     */
    private final class SwapViews implements Runnable {
        private final int mPosition;

        public SwapViews(final int position) {
            mPosition = position;
        }

        public void run() {
            try {
                final float centerX = mContainer.getWidth() / 2.0f;
                final float centerY = mContainer.getHeight() / 2.0f;
                Rotate3dAnimation rotation;
                // Non-negative positions show the second picture and turn 90 to 180; -1 restores
                // the first picture and turns back to 0.
                if (mPosition > -1) {

                    getDialog().findViewById(R.id.picture1).setVisibility(View.GONE);
                    getDialog().findViewById(R.id.picture2).setVisibility(View.VISIBLE);
                    getDialog().findViewById(R.id.picture2).requestFocus();
                    rotation = new Rotate3dAnimation(90, 180, centerX, centerY, 0, false);
                } else {
                    getDialog().findViewById(R.id.picture2).setVisibility(View.GONE);
                    getDialog().findViewById(R.id.picture1).setVisibility(View.VISIBLE);
                    getDialog().findViewById(R.id.picture1).requestFocus();
                    rotation = new Rotate3dAnimation(90, 0, centerX, centerY, 0, false);

                }
                rotation.setDuration(500);
                rotation.setFillAfter(true);
                rotation.setInterpolator(new DecelerateInterpolator());
                rotation.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if (mPosition > -1) {
                            // Each half restarts the other, so the flip loops until the container
                            // goes away.
                            applyRotation(0, 0, 90);
                        } else {
                            applyRotation(-1, 180, 90);
                        }
                    }
                });
                mContainer.startAnimation(rotation);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            String result = (String) msg.obj;
            // Cancelable again whatever the result, including when the request failed.
            setCancelable(true);
            try {
                getDialog().findViewById(R.id.redpacket_openning).setVisibility(View.INVISIBLE);
                if (result != null) {
                    JSONObject json = new JSONObject(result);
                    String code = json.getString("Code");
                    String message = json.getString("Message");
                    // Only code "0000" counts as success; other codes dismiss and show the
                    // server's message.
                    if (code.equals("0000")) {
                        getDialog().findViewById(R.id.redpacket_opened).setVisibility(View.VISIBLE);
                        getDialog().findViewById(R.id.redpacket_opened).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dismiss();
                            }
                        });
                        mRedamount.setText("￥" + redAmound);
                        // Success is broadcast so other screens can refresh.
                        getActivity().sendBroadcast(new Intent("com.selberix.asdsellerapk.ACTION_RedDialog"));
                    } else {
                        dismiss();
                        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // A null result means the request threw or returned nothing, and the dialog
                    // just closes.
                    dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (isAdded()) {
                    dismiss();
                }
            }
        }
    };

    private void getData(final String result) {
        Message msg = new Message();
        msg.what = 0;
        msg.obj = result;
        // The 3000 ms delay keeps the flip animation visible for at least three seconds before the
        // result shows.
        handler.sendMessageDelayed(msg, 3000);
    }


    public class UpdateTask extends AsyncTask<String, Object, String> {
        public UpdateTask() {
        }

        @Override
        protected String doInBackground(String... arg0) {
            String result = null;
            try {
                JSONObject paramjson = new JSONObject();
                paramjson.put("ActivityAction", "open_red");
                paramjson.put("rid", redId);
                // User type "0" is sent with the seller id.
                paramjson.put("user_id", userEntity.getSeller_id());
                paramjson.put("user_type", "0");

                String body = paramjson.toString();

                HttpClient2 client2 = new HttpClient2();
                result = client2.post(body, ApiConstants.ACTIVITY_ACTION_URL, ApiConstants.BASE_URL);

            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            // Back on the main thread; the result is passed on even when null so the handler can
            // close the dialog.
            getData(result);
        }
    }
}
