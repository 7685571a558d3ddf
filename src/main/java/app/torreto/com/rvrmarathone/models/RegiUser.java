/*
 * Holds one runner's registration as plain string fields, written through setters. Only the id,
 * name, mobile, e-mail and upload flag have getters here. The date of birth, blood group,
 * emergency contact, city, race type and entry date can be set but are not read back through this
 * class.
 */
package app.torreto.com.rvrmarathone.models;

public class RegiUser {
    private String RegistrationId;
    private String Name;
    /**
     * Kept as free text; the setter enforces no date format.
     */
    private String DOB;
    private String BloodGroup;
    private String MobileNumber;
    private String Emergency_ContactNo;
    private String Email;
    private String City;
    private String MarathoneType;
    private String EntryDate;
    /**
     * A string flag rather than a boolean, so callers compare text values.
     */
    private String UploadFlag;

    public String getRegistrationId() {
        return RegistrationId;
    }

    public void setRegistrationId(String registrationId) {
        RegistrationId = registrationId;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setDOB(String DOB) {
        this.DOB = DOB;
    }

    public void setBloodGroup(String bloodGroup) {
        BloodGroup = bloodGroup;
    }

    public String getMobileNumber() {
        return MobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        MobileNumber = mobileNumber;
    }

    public void setEmergency_ContactNo(String emergency_ContactNo) {
        Emergency_ContactNo = emergency_ContactNo;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public void setCity(String city) {
        City = city;
    }

    public void setMarathoneType(String marathoneType) {
        MarathoneType = marathoneType;
    }

    public void setEntryDate(String entryDate) {
        EntryDate = entryDate;
    }

    public String getUploadFlag() {
        return UploadFlag;
    }

    public void setUploadFlag(String uploadFlag) {
        UploadFlag = uploadFlag;
    }
}
