package com.alipay.android.client.pad;

import android.content.Context;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class InputValidator {
	String message;
	ContactDetailHolder[] items;
	
	public InputValidator() {
	}
	
	private InputValidator(byte marker) {
		message = "";
		items = null;
	}
	
	InputValidator(char marker) {
		this((byte) 0);
	}
	
    public static int checkAccount(String account) {
    	account = account.trim();
    	
    	if (account.length() <= 0) {
    		return -4;
    	}
    	
		if (account.contains("@")) {
	        String patternValue = "^[\\w-]+(\\.[\\w-]+)*@[\\w-]+(\\.[\\w-]+)+$";
	
	        Pattern pattern = Pattern.compile(patternValue);
	        Matcher matcher = pattern.matcher(account);		
	        
	        if (!matcher.matches()) {
	        	return -2;
	        }			
		} else {
			if (!isMobileNumber(account)) {
				return -2;
			}
		}
		return -1;
    }
    
	public static StatusHolder validateMoney(Context context, String money) {
		StatusHolder status = new StatusHolder();
		money = money.trim();
		
		if (money.length() <= 0) {
			status.message = context.getString(R.string.AmountEmpty);
		} else if (isMoneyValue(money)) {
			status.success = true;
		} else {
			status.message = context.getString(R.string.StrMoneyFormatError);
		}
		return status;
	}	
	
	
    public static int checkRequired(String value) {
    	if (value.length() == 0) {
    		return -4;
    	}
    	return -1;
    }
    
	public static int checkRequiredText(String name) {
    	if (name.length() == 0) {
    		return -4;
    	}
    	return -1;
	}
	
    public static int checkRequiredValue(String password) {
    	if (password.length() == 0) {
    		return -4;
    	}
    	return -1;
    }
    
    public static int checkRequiredMobile(String mobile) {
    	if (mobile.length() == 0) {
    		return -4;  
    	} else if (!isMobileNumber(mobile)) {
    		return -2;
    	} else {
        	return -1;
    	}
    }
    
    public static int checkMoneyFormat(String money) {
    	money = money.trim();
    	
    	if (money.length() == 0) {
    		return -4;  
    	} else if (!isMoneyValue(money)) {
    		return -2;
    	} else {
        	return -1;
    	}
    }
    
    public static int checkRealName(String name) {
    	name = name.trim();
    	
        if (name.length() == 0) {
            return -4;
        } else if (name.length() < 2 || name.length() > 32) {
        	return -3;
        } else {
            String realNameRegex = "^[\\u4E00-\\u9FA5A-Z]{2,32}$";
            Pattern p = Pattern.compile(realNameRegex);
            Matcher m = p.matcher(name);
            
            if (!m.matches()) {
                return -2;
            } else {
                return -1;
            }
        }
    }
    
    public static int checkIdCard(String idcard) {
    	idcard = idcard.trim();
    	
        if (idcard.length() == 0) {
            return -4;
        } else {
            Pattern pattern = Pattern.compile("\\d{15}$|\\d{17}[0-9xX]{1}");
            Matcher matcher = pattern.matcher(idcard);
            
            if (!matcher.matches()) {
                return -2;
            } else {
                return -1;
            }
        }
    }
    
    private static boolean isMobileNumber(String target) {
        Pattern p = Pattern.compile("1\\d{10}");
        Matcher m = p.matcher(target);
        return m.matches();
    }
    
	private static boolean isMoneyValue(String toNumber) {
		String value = "^[1-9]\\d*(([\\.]?[0-9]{1,2})?)$|^[0][\\.][1-9]$|^[0][\\.]([0-9][1-9])$"; 
		Pattern reg = Pattern.compile(value);
		Matcher m = reg.matcher(toNumber);
		
		if (m.matches()) {
			return true;
		}
		return false;
	}
}
