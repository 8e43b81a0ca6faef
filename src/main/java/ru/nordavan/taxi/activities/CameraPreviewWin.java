/*
 * An activity that previews the camera, takes one photo and sends it, with a single button that
 * both captures and sends. CaptureState drives that button. It starts at START, becomes READY once
 * the surface is created and the preview runs, and becomes CAPTURING after takePicture. It reaches
 * VIEW when onPictureTaken stores the JPEG bytes, and SENDING while a PhotoUploadTask runs on its
 * own thread. onResume opens and configures the camera and then registers the surface callback.
 * onPause releases the camera, removes the callback and returns to START.
 */
package ru.nordavan.taxi.activities;

import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;

import ru.nordavan.taxi.AppConfig;
import ru.nordavan.taxi.R;

public class CameraPreviewWin extends WinManager
	implements 	Camera.PictureCallback, SurfaceHolder.Callback, View.OnClickListener
{
	SurfaceHolder surfaceHolder;
	ProgressDialog progressDialog;
	private Camera camera;
	private CaptureState state = CaptureState.START;
	String driverName;
	byte[] photo = null;
	
	/**
	 * Every state sets the button label and enabled flag. START, CAPTURING and SENDING disable the
	 * button, and onClick also checks the state before acting.
	 */
	private void setState(CaptureState state)
	{
		this.state = state;
		switch(state)
		{
		case START:
            getCaptureButton().setText("Подготовка");
            getCaptureButton().setEnabled(false);
			break;
		case READY:
            getCaptureButton().setText("Снять");
            getCaptureButton().setEnabled(true);
			break;
		case CAPTURING:
            getCaptureButton().setText("Обработка");
            getCaptureButton().setEnabled(false);
			break;
		case VIEW:
            getCaptureButton().setText("Послать");
            getCaptureButton().setEnabled(true);
			break;
		case SENDING:
            getCaptureButton().setText("Отправка");
            getCaptureButton().setEnabled(false);
			break;
		}
			
	}
    /**
     * The button is looked up by id each time, so this needs setContentView to have run first.
     */
    private Button getCaptureButton()
    {
        return (Button) findViewById(R.id.capture);
    }	
	
	@Override
	public void onClick(View v)
	{
        switch (v.getId())
        {
        case R.id.back:
        	{
        		// From VIEW, back returns to the live preview, which halts after a picture is
        		// taken. The old photo stays until the next capture overwrites it.
        		if(state == CaptureState.VIEW)
        		{
        			setState(CaptureState.READY);
        		    camera.startPreview();
        		}
        		else
                    WinManager.openWindow(this, StandartMessagesWin.class);
        	}
            break;

        case R.id.capture:
        	{
        		if(state == CaptureState.READY)
        		{
                    // Only the JPEG callback is given. The CAPTURING state blocks a second tap
                    // until onPictureTaken or onPause ends it.
                    camera.takePicture(null, null, this);
                    setState(CaptureState.CAPTURING);
                    progressDialog = ProgressDialog.show(this,
                    		"Фотография автомобиля",
                    		"Обработка изображения...");
        		}
        		else if(state == CaptureState.VIEW && photo != null)
        		{
        			setState(CaptureState.SENDING);
                    progressDialog = ProgressDialog.show(this,
                    		"Фотография автомобиля",
                    		"Отправка изображения...");
        			
        			// The upload runs on a new thread so the UI thread is not blocked.
        			PhotoUploadTask task = new PhotoUploadTask(this, this);
                    
                    (new Thread(task)).start();
        		}
            break;
        	}
        }
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
        setContentView(R.layout.camera);
        Bundle b = getIntent().getExtras();
        // The starting intent must carry extras, or getExtras returns null here.
        driverName = b.getString("driverName");

        ((Button) findViewById(R.id.back)).setOnClickListener(this);
        ((Button) findViewById(R.id.capture)).setOnClickListener(this);

        setTitle("Сфотографируйте свою машину.");
		
	}

	@Override
	public void onPause()
	{
		super.onPause();
		// The camera is missing when it could not be opened in onResume
		if (camera != null)
		{
			camera.stopPreview();
			camera.release();
			camera = null;
		}
		// The state goes back to START so the button stays disabled until a new surface is ready;
		// the surface callback is added again in onResume once the camera is open.
		if (surfaceHolder != null)
			surfaceHolder.removeCallback(this);
		surfaceHolder = null;
		// A picture that was being taken will not arrive now that the camera is released.
		if (state == CaptureState.CAPTURING)
			progressDialog.dismiss();
        setState(CaptureState.START);
	}
	@Override
	public void onPictureTaken(byte[] data, Camera arg1)
	{
		// This dismisses the dialog that was shown when the capture started; the bytes kept in
		// photo are what Send uploads.
		progressDialog.dismiss();
        ((Button) findViewById(R.id.capture)).setText("Послать");
        setState(CaptureState.VIEW);
        photo = data;
	}
	@Override
	public void onResume()
	{
		super.onResume();
		try
		{
            // If opening fails with a RuntimeException, camera stays null and the catch shows a
            // dialog that leads to StandartMessagesWin.
            camera = Camera.open();
            
    		Camera.Parameters params = camera.getParameters();
    		// The picture size is fixed at 640 by 480, and flash is set to auto only when
    		// AppConfig.camUseFlash is on.
    		params.setPictureSize(640, 480);
    		if (AppConfig.camUseFlash)
    		    params.set("flash-mode", "auto");
    		
    		this.setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    		
    		camera.setParameters(params);
            
            // The callback is registered only after the camera is configured, so surfaceCreated
            // finds it open. Push buffers are the surface type that older Android versions need
            // for a camera preview.
            surfaceHolder = ((SurfaceView) findViewById(R.id.SurfaceView)).getHolder();
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
		catch (RuntimeException e) {
			createConfirmDialog("Камера недоступна. " + 
				"Возможно другое приложение использует камеру, закройте другие " +
				"приложения или перезагрузите телефон.", StandartMessagesWin.class).show();
			
		}	
	}
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
	{
	}
	@Override
	public void surfaceCreated(SurfaceHolder holder)
	{
		try
		{
            // This is the only place the state becomes READY.
            camera.setPreviewDisplay(holder);
            camera.startPreview();
            setState(CaptureState.READY);
            
            
		} catch (Exception ex)
		{
			// On failure the state stays START, so capture remains disabled.
			camera.stopPreview();
			createConfirmDialog("Отобразить изображение с камеры не удалось.", StandartMessagesWin.class).show();

		}
	}
	@Override
	public void surfaceDestroyed(SurfaceHolder arg0)
	{
	}
}
