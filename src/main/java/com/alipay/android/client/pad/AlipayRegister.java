/*
 * Drives a phone registration screen in two request steps. On creation it asks the server for a
 * pre-registration check-code image (step 1). When the user submits, it checks the form locally
 * and sends the registration request (step 3). Replies are handled by handleResponse, which reads
 * the shared step field to decide whether to show the decoded image or the result dialog. The
 * progressDialog field is shared between both requests and is dismissed and cleared in
 * handleResponse; a failed registration falls back to step 1, so a fresh image is fetched.
 */
package com.alipay.android.client.pad;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.regex.Pattern;

public class AlipayRegister extends  BaseBizAppActivity
{
	/**
	 * Set to each new instance in onCreate and never cleared by this class.
	 */
	public static Activity currentActivity = null;
	private TextView  protocolText; 
	PadRequestManager registerService = PadRequestManager.getInstance(); //后台访问模块
	ResponseChecker responseHandler  = new ResponseChecker(this);  //同步数据显示模块
	ProgressDialog   progressDialog  = null;    //同步数据进度对话框
	WebView          webView         = null;    //显示协议WEB引用
	/**
	 * Order matters: fetchCheckCode sets it to 1 right after sending the pre-register request, and
	 * submitRegister sets it to 3 just before sending the registration. handleResponse reads it to
	 * interpret the reply.
	 */
	int              step            = 1;       //注册页面状态标志   1：获取验证码图片    3：提交注册
	Handler          handler         = new RegisterHandler(this);        //UI线程Handler
	private TextView        titleView       = null;                    //标题变量引用
	Button                  registerButton  = null;              		  //注册按钮引用
	ImageView               checkCodeImage  = null;						  //验证码图片引用
	EditText                phoneEdit       = null;						  //电话号码编辑框引用
	EditText                nameEdit        = null;						  //用户名编辑框引用
	EditText                loginPasswordEdit     = null;						  //登录密码编辑框引用
	EditText                payPasswordEdit = null;						  //支付密码编辑框引用
	EditText                checkCodeEdit   = null;						  //验证码编辑框引用
	CheckBox                agreeCheckBox   = null;						  //同意Alipay用户协议选择框引用
	private	CheckBox        showPasswordCheckBox = null; 				//显示隐藏密码选择框引用
	String                  phone           = null;                    //电话号码
	String                  realName        = null;					  //用户名
	String                  loginPassword   = null;					  //登录密码
	String                  payPassword     = null;					  //支付密码
	String                  checkCode       = null;					  //验证码
	private Display         display = null;
	DisplayMetrics metrics  = null;                          //分辨率类
	/**
	 * Built once from responseHandler at construction and reused for every successful registration
	 * reply; onKeyDown creates its own FinishClickListener instead.
	 */
	DialogInterface.OnClickListener registerSuccessListener = new FinishClickListener(responseHandler); //注册结果对话框确认按钮监听
	
	/**
	 * 获取验证码图片
	 */
	final void fetchCheckCode()
	{
		PadRequestManager.requestPreRegister(handler);   // 第一步,通过预注册得到注册所需的验证码图片
		step = 1;                                 //设置注册页面状态变量
		// Only one progress dialog at a time. When a failed registration calls this from
		// handleResponse, the old dialog is still set, so no new one is created, and the refetch
		// then runs with no dialog once handleResponse clears the old one.
		if ( progressDialog == null )             //创建同步数据进度对话框
		{
			progressDialog = PadRequestManager.showProgressDialog(this,getResources().getString(R.string.RegisterGetImage));
		}
	}

	/**
	 * 处理后台返回的数据
	 */
	static void handleResponse(AlipayRegister register, Message message)
	{
		// The memo is read before checking, because it is the server text shown in the step-3
		// success dialog; the cast expects message.obj to be ResponseData.
		String resultMessage = ((ResponseData) message.obj).memo;
		boolean success = register.responseHandler.checkResponse(message);
		// On failure after submitting, fetchCheckCode resets step to 1 and requests a new image,
		// because the old code is treated as used; the passwords and code are cleared so the user
		// retypes them.
		if ( !success && register.step == 3 )      //注册失败时重新获取验证码并清空密码
		{
			register.fetchCheckCode();
			register.loginPasswordEdit.setText("");
			register.payPasswordEdit.setText("");
			register.checkCodeEdit.setText("");
		}
		// This runs after the possible refetch, so the dialog closed here is the one opened for
		// the failed submit.
		if ( register.progressDialog != null )
		{
			register.progressDialog.dismiss();
			register.progressDialog = null;
		}
		if ( success )
		{
			if ( register.step == 1 )
			{
				// The pre-register reply leaves the image as Base64 text in session data under
				// "checkCode". An empty or undecodable result takes the else branch and offers a
				// retry.
				byte[] imageBytes = Base64Codec.decode(register.registerService.sessionData.get("checkCode"));
				if ( imageBytes != null && imageBytes.length > 0 )
				{
					register.checkCodeImage.setImageBitmap(BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length));
					// On larger screens the image is scaled by 3/2 in integer arithmetic. For
					// example, on a 480x800 display a 61x20 drawable becomes 183/2 = 91 wide and
					// 30 high.
					if ( register.metrics.widthPixels > 320 && register.metrics.heightPixels > 480 )   //大屏幕时放大验证码图片
					{
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(register.checkCodeImage.getDrawable()
								.getMinimumWidth() * 3 / 2, register.checkCodeImage.getDrawable().getMinimumHeight() * 3 / 2);
						params.gravity = 16;           //垂直居中
						params.leftMargin = 10;
						register.checkCodeImage.setLayoutParams(params);
					}
				}
				else
				{
					PadRequestManager.showAlertDialog(register, R.drawable.infoicon, register.getResources().getString(R.string.WarngingString),
							register.getResources().getString(R.string.RegisterCheckAgain),
							register.getResources().getString(R.string.Ensure), new RetryCheckCodeListener(register), null, null);
				}
			}
			else if ( register.step == 3 )
			{
				// Success at step 3 shows the server memo, and confirming it goes through
				// registerSuccessListener.
				PadRequestManager.showAlertDialog(register, R.drawable.infoicon, register.getResources().getString(R.string.StrConfirmPayTitle), resultMessage,
						register.getResources().getString(R.string.Ensure), register.registerSuccessListener, null, null);
			}
		}
	}

	/**
	 * 校验输入并提交注册
	 */
	static void submitRegister(AlipayRegister register)
	{
		// All five fields are copied into the instance before any check, so the request below
		// sends exactly what was validated.
		register.phone = register.phoneEdit.getText().toString();
		register.realName = register.nameEdit.getText().toString();
		register.loginPassword = register.loginPasswordEdit.getText().toString();
		register.payPassword = register.payPasswordEdit.getText().toString();
		register.checkCode = register.checkCodeEdit.getText().toString();
		// Validators return -1 for valid input and negative codes otherwise. Checks run in the
		// order phone, name, login password, pay password, code and agreement, and stop at the
		// first failure, so each tap shows at most one alert. Any code without a message shows the
		// raw "UNKNOWN_ERROR TYPE = n" text.
		int phoneResult = InputValidator.checkRequiredMobile(register.phone);
		if ( phoneResult != -1 )
		{
			String text = phoneResult == -2 ? register.getResources().getString(R.string.WarningPhoneNumberFormatError)
					: phoneResult == -4 ? register.getResources().getString(R.string.PhoneNOEmpty) : "UNKNOWN_ERROR TYPE = " + phoneResult;
			PadRequestManager.showAlertDialog(register, R.drawable.infoicon, register.getResources().getString(R.string.WarngingString), text,
					register.getResources().getString(R.string.Ensure), null, null, null);
		}
		else
		{
			int nameResult = InputValidator.checkRealName(register.realName);
			if ( nameResult != -1 )
			{
				String text = nameResult == -2 ? register.getResources().getString(R.string.WarningInvalidRealName)
						: nameResult == -4 ? register.getResources().getString(R.string.WarningRealNameEmpty)
						: nameResult == -3 ? register.getResources().getString(R.string.WarningRealNameOutRange)
						: "UNKNOWN_ERROR TYPE = " + nameResult;
				PadRequestManager.showAlertDialog(register, R.drawable.infoicon, register.getResources().getString(R.string.WarngingString), text,
						register.getResources().getString(R.string.Ensure), null, null, null);
			}
			else
			{
				int loginPasswordResult = InputValidator.checkPassword(register.loginPassword);
				if ( loginPasswordResult != -1 )
				{
					String text = loginPasswordResult == -2 ? register.getResources().getString(R.string.WarningInvalidLoginPassword)
							: loginPasswordResult == -4 ? register.getResources().getString(R.string.NoEmptyPassword)
							: "UNKNOWN_ERROR TYPE = " + loginPasswordResult;
					PadRequestManager.showAlertDialog(register, R.drawable.infoicon, register.getResources().getString(R.string.WarngingString), text,
							register.getResources().getString(R.string.Ensure), null, null, null);
				}
				else
				{
					int payPasswordResult = InputValidator.checkPassword(register.payPassword);
					if ( payPasswordResult != -1 )
					{
						// The pay password uses the same validator and the same messages as the
						// login password.
						String text = payPasswordResult == -2 ? register.getResources().getString(R.string.WarningInvalidLoginPassword)
								: payPasswordResult == -4 ? register.getResources().getString(R.string.NoEmptyPassword)
								: "UNKNOWN_ERROR TYPE = " + payPasswordResult;
						PadRequestManager.showAlertDialog(register, R.drawable.infoicon, register.getResources().getString(R.string.WarngingString),
								text, register.getResources().getString(R.string.Ensure), null, null, null);
					}
					else
					{
						//验证码校验: -4 为空, -3 长度不是4位, -2 格式错误, -1 正确
						String code = register.checkCode;
						int codeResult;
						// The code follows the same -1/-2/-3/-4 convention. For example, "" gives
						// -4, "ab1" gives -3, "ab_1" gives -2 because of the underscore, and
						// "Ab12" gives -1.
						if ( code.length() == 0 )
						{
							codeResult = -4;
						}
						else if ( code.length() != 4 )
						{
							codeResult = -3;
						}
						else if ( !Pattern.compile("[0-9a-zA-Z]{4}").matcher(code).matches() )
						{
							codeResult = -2;
						}
						else
						{
							codeResult = -1;
						}
						if ( codeResult != -1 )
						{
							// A length error (-3) has no branch of its own and falls through to
							// the last message.
							String text = codeResult == -2 ? register.getResources().getString(R.string.RegisterCheckFormateWrong)
									: codeResult == -4 ? register.getResources().getString(R.string.RegisterCheckNotNull)
									: register.getResources().getString(R.string.RegisterCheckIsError);
							PadRequestManager.showAlertDialog(register, R.drawable.infoicon,
									register.getResources().getString(R.string.WarngingString), text,
									register.getResources().getString(R.string.Ensure), null, null, null);
						}
						else if ( !register.agreeCheckBox.isChecked() )
						{
							PadRequestManager.showAlertDialog(register, R.drawable.infoicon,
									register.getResources().getString(R.string.WarngingString),
									register.getResources().getString(R.string.RegisterCheckBoxNotSelected),
									register.getResources().getString(R.string.Ensure), null, null, null);
						}
						else
						{
							// Step is set before the request is sent, so the reply is read as a
							// registration result and not as an image.
							register.step = 3;
							register.registerService.register(register.handler, register.phone, register.realName, register.loginPassword, register.payPassword, register.checkCode);
							if ( register.progressDialog == null )
							{
								register.progressDialog = PadRequestManager.showProgressDialog(register,
										register.getResources().getString(R.string.RegisterGetImage));
							}
						}
					}
				}
			}
		}
	}

	public final void setProgressVisible(boolean isVisible)
	{
		// The bar is looked up again on each call, so this works only once the content view holds
		// R.id.ProgressBar.
		ProgressBar progressBar= (ProgressBar)findViewById(R.id.ProgressBar);
		progressBar.setVisibility(isVisible ? View.VISIBLE : View.GONE);
	}
	
	@Override
	public void onCreate(Bundle savedInStanceState)
	{
		super.onCreate(savedInStanceState);
		// The layout must be set before any findViewById below, or those lookups find nothing.
		setContentView(R.layout.alipay_register_320_480);
		currentActivity = this;                 //设置注册对话框类引用
		// The request is sent before metrics is filled in just below, yet handleResponse reads
		// metrics when the step-1 reply is handled.
		fetchCheckCode();                       //获取验证码图片
		display = getWindowManager().getDefaultDisplay();
		metrics = new DisplayMetrics();
		display.getMetrics(metrics);
		webView = (WebView)findViewById(R.id.registerWebView);             //获取WEB显示框引用
		// The agreement web view starts hidden; onKeyDown uses its visibility to choose how the
		// back key behaves.
		webView.setVisibility(View.GONE);
		webView.setWebViewClient(new RegisterWebViewClient(this));	       //设置WEB显示类
		titleView = (TextView)findViewById(R.id.AlipayTitleItemName);
		titleView.setText(R.string.RegisterTitle);
		phoneEdit       = (EditText)findViewById(R.id.RegisterPhoneEditText);
		nameEdit        = (EditText)findViewById(R.id.RegisterNameEditText);
		loginPasswordEdit     = (EditText)findViewById(R.id.RegisterLoginPasswordEditText);
		payPasswordEdit = (EditText)findViewById(R.id.RegisterPayPasswordEditText);
		checkCodeEdit   = (EditText)findViewById(R.id.RegisterCheckImageEditText);
		checkCodeImage  = (ImageView)findViewById(R.id.icon);
		agreeCheckBox   = (CheckBox)findViewById(R.id.OkCheckBox);
		agreeCheckBox.setOnCheckedChangeListener(new AgreeCheckedListener(this));  //按钮选择状态监听
		showPasswordCheckBox = (CheckBox)findViewById(R.id.PasswordCheckBox);
		showPasswordCheckBox.setOnCheckedChangeListener(new PasswordCheckedListener(this));
		
		registerButton = (Button)findViewById(R.id.AlipayRegisterButton);          //获取注册按钮
		registerButton.setOnClickListener(new RegisterSubmitListener(this)); //设置按钮处理类
		
		protocolText = (TextView)findViewById(R.id.ReadProtoco);   // 获取协议字段
		// The agreement link text is wrapped in <u> tags through Html.fromHtml so it shows
		// underlined.
		protocolText.setText(Html.fromHtml("<u>"+this.getString(R.string.ReadProtocol)+"</u>"));
		protocolText.setOnClickListener(new ProtocolClickListener(this));  // 设置监听器
	}
	
	/**
	 * 用户选择返回键时，回溯原来页面状态
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if( keyCode == KeyEvent.KEYCODE_BACK )
		{
			// Back key trace: if the web view is visible and has history, go back one page; if it
			// is visible with no history, hide it and return to the form; if it is hidden, ask
			// whether to leave registration.
			if ( (webView.getVisibility() == View.VISIBLE) && webView.canGoBack())
			{
				webView.goBack();
			}
			else if ( (webView.getVisibility() == View.VISIBLE) && !webView.canGoBack() )
			{
				webView.setVisibility(View.GONE);
			}
			else 
			{		
				AlertDialog.Builder build = new AlertDialog.Builder(this);
				build.setIcon(R.drawable.infoicon);
				build.setTitle(R.string.infotitle);	
				build.setMessage(R.string.backGetinfo);
				build.setPositiveButton(R.string.Ensure, new FinishClickListener(responseHandler));
				build.setNegativeButton(getResources().getString(R.string.Cancel), new CancelClickListener());
				build.show();
			}
			// Back is always consumed here, so the default handling never finishes the activity;
			// leaving depends on FinishClickListener.
			return true;
		}
		// Keys other than back get the default activity handling.
		return  super.onKeyDown(keyCode, event);
	}
}
