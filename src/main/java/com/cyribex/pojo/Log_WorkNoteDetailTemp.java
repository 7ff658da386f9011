/*
 * Holds the same fields as Log_WorkNoteDetail minus ImgUrl, twenty-five Strings in all, and makes
 * them Parcelable so an instance can travel in an Android Parcel. The accessors only store and
 * return values. writeToParcel emits each field with writeString in declaration order, and CREATOR
 * reads them back with readString in that same order into a fresh instance. The stream has no
 * field names or count, so the write list and the read list must change together; one that is out
 * of step puts every later value into the wrong field.
 */
package com.cyribex.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Android finds the public static CREATOR field by reflection when unparcelling, so it must keep
 * exactly that name and type alongside writeToParcel.
 */
public class Log_WorkNoteDetailTemp implements Parcelable
{
    private String ID;
    private String NoteID;
    private String PlanID;
    private String Group;
    private String Set;
    private String Source;
    private String ExerciseID;
    private String Reps;
    private String Unit;
    private String Weight;
    private String Time;
    private String Duration;
    private String Distance;
    private String IsRM;
    private String Creator;
    private String createdTime;
    private String Modifier;
    private String modifiedTime;
    private String Deleted;
    private String ExerciseName;
    private String Index1;
    private String Index2;
    private String Index3;
    private String Index4;
    private String Index5;

    /**
     * Creator names the Parcelable.Creator interface inherited through implements Parcelable. It
     * does not clash with the String field Creator because Java resolves type names and variable
     * names separately.
     */
    public static final Creator<Log_WorkNoteDetailTemp> CREATOR = new Creator<Log_WorkNoteDetailTemp>()
    {
        // Builds the instance with the no-argument constructor and fills private fields directly,
        // bypassing the setters. For example, the eighth readString lands in Reps because
        // writeToParcel writes Reps eighth, and a null written for a field is read back as null.
        // If a parcel written by Log_WorkNoteDetail is read here, the first twenty-five values
        // land in the matching fields and that class's trailing ImgUrl is left unread.
        public Log_WorkNoteDetailTemp createFromParcel(Parcel source)
        {
            Log_WorkNoteDetailTemp mDetail = new Log_WorkNoteDetailTemp();
            mDetail.ID = source.readString();
            mDetail.NoteID = source.readString();
            mDetail.PlanID = source.readString();
            mDetail.Group = source.readString();
            mDetail.Set = source.readString();
            mDetail.Source = source.readString();
            mDetail.ExerciseID = source.readString();
            mDetail.Reps = source.readString();
            mDetail.Unit = source.readString();
            mDetail.Weight = source.readString();
            mDetail.Time = source.readString();
            mDetail.Duration = source.readString();
            mDetail.Distance = source.readString();
            mDetail.IsRM = source.readString();
            mDetail.Creator = source.readString();
            mDetail.createdTime = source.readString();
            mDetail.Modifier = source.readString();
            mDetail.modifiedTime = source.readString();
            mDetail.Deleted = source.readString();
            mDetail.ExerciseName = source.readString();
            mDetail.Index1 = source.readString();
            mDetail.Index2 = source.readString();
            mDetail.Index3 = source.readString();
            mDetail.Index4 = source.readString();
            mDetail.Index5 = source.readString();
            return mDetail;
        }

        // Returns an array of the requested size with all slots null, for the Parcel machinery to
        // use when reading an array of these objects.
        public Log_WorkNoteDetailTemp[] newArray(int size)
        {
            return new Log_WorkNoteDetailTemp[size];
        }
    };

    public String getID()
    {
        return this.ID;
    }

    public void setID(String ID)
    {
        this.ID = ID;
    }

    public String getNoteID()
    {
        return this.NoteID;
    }

    public void setNoteID(String NoteID)
    {
        this.NoteID = NoteID;
    }

    public String getPlanID()
    {
        return this.PlanID;
    }

    public void setPlanID(String PlanID)
    {
        this.PlanID = PlanID;
    }

    public String getGroup()
    {
        return this.Group;
    }

    public void setGroup(String Group)
    {
        this.Group = Group;
    }

    public String getSet()
    {
        return this.Set;
    }

    public void setSet(String Set)
    {
        this.Set = Set;
    }

    public String getSource()
    {
        return this.Source;
    }

    public void setSource(String Source)
    {
        this.Source = Source;
    }

    public String getExerciseID()
    {
        return this.ExerciseID;
    }

    public void setExerciseID(String ExerciseID)
    {
        this.ExerciseID = ExerciseID;
    }

    public String getReps()
    {
        return this.Reps;
    }

    public void setReps(String Reps)
    {
        this.Reps = Reps;
    }

    public String getUnit()
    {
        return this.Unit;
    }

    public void setUnit(String Unit)
    {
        this.Unit = Unit;
    }

    public String getWeight()
    {
        return this.Weight;
    }

    public void setWeight(String Weight)
    {
        this.Weight = Weight;
    }

    public String getTime()
    {
        return this.Time;
    }

    public void setTime(String Time)
    {
        this.Time = Time;
    }

    public String getDuration()
    {
        return this.Duration;
    }

    public void setDuration(String Duration)
    {
        this.Duration = Duration;
    }

    public String getDistance()
    {
        return this.Distance;
    }

    public void setDistance(String Distance)
    {
        this.Distance = Distance;
    }

    public String getIsRM()
    {
        return this.IsRM;
    }

    public void setIsRM(String IsRM)
    {
        this.IsRM = IsRM;
    }

    public String getCreator()
    {
        return this.Creator;
    }

    public void setCreator(String Creator)
    {
        this.Creator = Creator;
    }

    public String getCreatedTime()
    {
        return this.createdTime;
    }

    public void setCreatedTime(String createdTime)
    {
        this.createdTime = createdTime;
    }

    public String getModifier()
    {
        return this.Modifier;
    }

    public void setModifier(String Modifier)
    {
        this.Modifier = Modifier;
    }

    public String getModifiedTime()
    {
        return this.modifiedTime;
    }

    public void setModifiedTime(String modifiedTime)
    {
        this.modifiedTime = modifiedTime;
    }

    public String getDeleted()
    {
        return this.Deleted;
    }

    public void setDeleted(String Deleted)
    {
        this.Deleted = Deleted;
    }

    public String getExerciseName()
    {
        return this.ExerciseName;
    }

    public void setExerciseName(String ExerciseName)
    {
        this.ExerciseName = ExerciseName;
    }

    public String getIndex1()
    {
        return this.Index1;
    }

    public void setIndex1(String Index1)
    {
        this.Index1 = Index1;
    }

    public String getIndex2()
    {
        return this.Index2;
    }

    public void setIndex2(String Index2)
    {
        this.Index2 = Index2;
    }

    public String getIndex3()
    {
        return this.Index3;
    }

    public void setIndex3(String Index3)
    {
        this.Index3 = Index3;
    }

    public String getIndex4()
    {
        return this.Index4;
    }

    public void setIndex4(String Index4)
    {
        this.Index4 = Index4;
    }

    public String getIndex5()
    {
        return this.Index5;
    }

    public void setIndex5(String Index5)
    {
        this.Index5 = Index5;
    }

    /**
     * Returns 0 since no field holds a file descriptor; only Strings are stored.
     */
    public int describeContents()
    {
        return 0;
    }

    /**
     * The flags in arg1 are ignored, which holds only while every field written is a plain String.
     */
    public void writeToParcel(Parcel parcel, int arg1)
    {
        // Write order must mirror createFromParcel exactly, field for field through Index5. This
        // layout is Log_WorkNoteDetail's layout without its final ImgUrl string.
        parcel.writeString(this.ID);
        parcel.writeString(this.NoteID);
        parcel.writeString(this.PlanID);
        parcel.writeString(this.Group);
        parcel.writeString(this.Set);
        parcel.writeString(this.Source);
        parcel.writeString(this.ExerciseID);
        parcel.writeString(this.Reps);
        parcel.writeString(this.Unit);
        parcel.writeString(this.Weight);
        parcel.writeString(this.Time);
        parcel.writeString(this.Duration);
        parcel.writeString(this.Distance);
        parcel.writeString(this.IsRM);
        parcel.writeString(this.Creator);
        parcel.writeString(this.createdTime);
        parcel.writeString(this.Modifier);
        parcel.writeString(this.modifiedTime);
        parcel.writeString(this.Deleted);
        parcel.writeString(this.ExerciseName);
        parcel.writeString(this.Index1);
        parcel.writeString(this.Index2);
        parcel.writeString(this.Index3);
        parcel.writeString(this.Index4);
        parcel.writeString(this.Index5);
    }
}
