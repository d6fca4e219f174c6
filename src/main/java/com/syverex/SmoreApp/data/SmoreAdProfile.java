/*
 * Ad-targeting profile whose data all lives in a nested Demographics object; the outer accessors
 * read and write its fields, keeping gender as one-letter codes and interests as enum names. Both
 * classes travel through a Parcel as a single Gson JSON string, written by writeToParcel and read
 * back by the matching CREATOR, so the parcel content is exactly the Gson form of the object.
 */
package com.syverex.SmoreApp.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SmoreAdProfile implements Serializable, Parcelable
{
	public static final Creator<SmoreAdProfile> CREATOR = new Creator<SmoreAdProfile>()
	{
		@Override
		public SmoreAdProfile createFromParcel(Parcel source)
		{
			return new Gson().fromJson(source.readString(), SmoreAdProfile.class);
		}

		@Override
		public SmoreAdProfile[] newArray(int size)
		{
			// Clamps a negative size to zero so array creation cannot throw
			// NegativeArraySizeException.
			return new SmoreAdProfile[Math.max(size, 0)];
		}
	};

	//////////////////////////////////////
	// Demographics
	public static class Demographics implements Serializable, Parcelable
	{
		public static final Creator<Demographics> CREATOR = new Creator<Demographics>()
		{
			@Override
			public Demographics createFromParcel(Parcel source)
			{
				return new Gson().fromJson(source.readString(), Demographics.class);
			}

			@Override
			public Demographics[] newArray(int size)
			{
				return new Demographics[Math.max(size, 0)];
			}
		};

		@Expose
		@SerializedName("state")
		public String state = "";

		@Expose
		@SerializedName("zip")
		public String zip = "";

		@Expose
		@SerializedName("gender")
		public String gender = "";

		@Expose
		@SerializedName("birthdate")
		public String birthdate = "";

		@Expose
		@SerializedName("interests")
		public List<String> interests = new ArrayList<>();

		@Expose
		@SerializedName("terms_and_conditions_dt")
		public Date terms_and_conditions_dt = null;

		@Override
		public String toString()
		{
			return "Demographics { state=" + state + ", zip=" + zip + ", gender=" + gender + ", birthdate=" + birthdate + ", interests=" + interests + ", tc_dt=" + terms_and_conditions_dt + " }";
		}

		@Override
		public int describeContents()
		{
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags)
		{
			dest.writeString(new Gson().toJson(this));
		}
	}

	public enum Gender
	{
		male,
		female,
		nonBinary
	}

	public enum Interest
	{
		Sports,
		Business,
		News,
		Politics,
		Lifestyle,
		Music,
		Movies,
		Science
	}

	/**
	 * Serialized under its Java field name, since it has no SerializedName. It is non-null by
	 * default so the accessors can read fields at once, and setDemographics replaces it as a
	 * whole.
	 */
	private Demographics mDemographics = new Demographics();

	public Demographics getDemographics()
	{
		return mDemographics;
	}

	public void setDemographics(Demographics demographics)
	{
		mDemographics = demographics;
	}

	public String getZip()
	{
		return mDemographics.zip;
	}

	public void setZip(String zip)
	{
		mDemographics.zip = zip;
	}

	public String getState()
	{
		return mDemographics.state;
	}

	public void setState(String state)
	{
		mDemographics.state = state;
	}

	/**
	 * Compares against the code written by setGender; an unset gender is the empty string, so all
	 * three checks return false.
	 */
	public boolean isMale()
	{
		return mDemographics.gender.equals("M");
	}

	public boolean isFemale()
	{
		return mDemographics.gender.equals("F");
	}

	public boolean isNonBinary()
	{
		return mDemographics.gender.equals("O");
	}

	public boolean isGenderSet()
	{
		return !mDemographics.gender.isEmpty();
	}

	public void setGender(Gender gender)
	{
		// Maps each constant to its stored code: male to M, female to F, nonBinary to O. A null
		// argument throws from the switch.
		switch(gender)
		{
			case male:
				mDemographics.gender = "M";
				break;
			case female:
				mDemographics.gender = "F";
				break;
			case nonBinary:
				mDemographics.gender = "O";
				break;
		}
	}

	public List<Interest> getInterests()
	{
		List<Interest> interests = new ArrayList<>();
		for(String interest : mDemographics.interests)
		{
			// valueOf needs the exact constant name, so a stored string such as "sports" throws
			// IllegalArgumentException.
			interests.add(Interest.valueOf(interest));
		}

		return interests;
	}

	public void setInterests(List<Interest> interests)
	{
		List<String> interestStrings = new ArrayList<>();
		for(int i = 0; i < interests.size(); i++)
		{
			// Stores name() rather than the ordinal, e.g. [Music, News] becomes ["Music", "News"],
			// which is what getInterests reads back.
			interestStrings.add(interests.get(i).name());
		}

		mDemographics.interests = interestStrings;
	}

	public String getBirthDate()
	{
		return mDemographics.birthdate;
	}

	public void setBirthDate(String birthdate)
	{
		mDemographics.birthdate = birthdate;
	}

	//////////////////////////////////
	// parcel
	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(new Gson().toJson(this));
	}
}
