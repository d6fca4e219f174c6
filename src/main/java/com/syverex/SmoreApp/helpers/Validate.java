/*
 * Pluggable string checks: each Check pairs a validate test with a user-facing error message.
 * Three implementations cover email addresses, five-digit ZIP codes and six-digit verification
 * codes.
 */
package com.syverex.SmoreApp.helpers;

import android.util.Patterns;

public class Validate {
	/**
	 * Callers show describe() when validate fails; every implementation calls a method on subject,
	 * so it must be non-null.
	 */
	public static interface Check {
		public boolean validate(String subject);
		public String describe();
	}
	
	@SuppressWarnings("unused")
	public static class Email implements Check {
		public boolean validate(String subject) {
			return Patterns.EMAIL_ADDRESS.matcher(subject).matches(); 		
		}
		
		public String describe() {
			return "Not a valid email address!";
		}
	}
	
	@SuppressWarnings("unused")
	public static class Zip implements Check {
		public boolean validate(String subject) {
			// matches() requires the whole string, so "12345-6789" and "1234" both fail.
			return subject.matches("\\d{5}");			
		}
		
		public String describe() {
			return "Not a valid ZIP code!";
		}
	}
	
	@SuppressWarnings("unused")
	public static class PhoneVerificationCode implements Check {
		public boolean validate(String subject) {
			return subject.matches("\\d{6}");			
		}
		
		public String describe() {
			return "Invalid code. Please try again.";
		}
	}	
}
