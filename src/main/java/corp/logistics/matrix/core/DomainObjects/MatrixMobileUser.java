/*
 * Holds a mobile user's profile, roles, list of security context items and a chosen item, filled
 * from a service JSON object whose keys carry an "m_" prefix. Arrays arrive flattened into
 * numbered keys with a separate count key. The JSON constructor resets every field through Init
 * and then runs Deserialize, while the no-argument constructor leaves a blank user for the setters
 * to fill. Until one is set explicitly, the selected item falls back to the first security context
 * entry.
 */
package corp.logistics.matrix.core.DomainObjects;

import android.os.Build;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class MatrixMobileUser implements Serializable{
    private String UserName;
    private String Email;
    private String FirstName;
    private String LastName;
    private String DriverId;
    private int UserId;
    /**
     * Kept alongside UserId: when true, UserId holds no real value, and Init leaves it at
     * Integer.MIN_VALUE.
     */
    private boolean UserIdIsNull;
    private int Locale;
    private String[] Roles;
    private MatrixMobileSecurityContextListItem[] SecurityContext;
    private MatrixMobileSecurityContextListItem SelectedBU;

    public MatrixMobileUser(){
        Init();
    }

    /**
     * Resets to the absent state: strings and arrays become null, and ints become
     * Integer.MIN_VALUE with UserIdIsNull true. Email and DriverId are not touched and keep their
     * field default of null.
     */
    private void Init(){
        UserName=null;
        FirstName = null;
        LastName=null;
        UserId=Integer.MIN_VALUE;
        UserIdIsNull=true;
        Locale=Integer.MIN_VALUE;
        Roles=null;
        SecurityContext=null;
        SelectedBU=null;
    }

    /**
     * Reads the scalar keys first, then the flattened arrays. "Roles_COUNT" says how many
     * "m_Roles_<i>" strings follow, so a count of 2 reads m_Roles_0 and m_Roles_1. Each
     * "m_SecurityContext_<i>" object is turned into an item the same way. Every key read is
     * required, and a missing or mistyped one throws. Email and DriverId are never read from the
     * JSON.
     */
    protected void Deserialize(JSONObject jsonObject) throws JSONException{
        try {
            this.UserName = jsonObject.getString("m_UserName");
            this.FirstName = jsonObject.getString("m_FirstName");
            this.LastName = jsonObject.getString("m_LastName");
            this.UserId = jsonObject.getInt("m_UserId");
            this.UserIdIsNull = jsonObject.getBoolean("m_UserIdIsNull");
            this.Locale = jsonObject.getInt("m_Locale");
            int roleCount = jsonObject.getInt("Roles_COUNT");
            // A count of zero or less leaves Roles null rather than an empty array, so readers
            // must check for null; SecurityContext follows the same rule below.
            if (roleCount > 0) {
                this.Roles = new String[roleCount];
                for (int index = 0; index < roleCount; index++) {
                    this.Roles[index] = jsonObject.getString("m_Roles_" + index);
                }
            }
            int securityContextCount = jsonObject.getInt("SecurityContext_COUNT");
            if (securityContextCount > 0) {
                this.SecurityContext = new MatrixMobileSecurityContextListItem[securityContextCount];
                for (int index = 0; index < securityContextCount; index++) {
                    JSONObject securityItemJson = jsonObject.getJSONObject("m_SecurityContext_" + index);
                    this.SecurityContext[index] = new MatrixMobileSecurityContextListItem(securityItemJson);
                }
            }
        }
        catch (JSONException e){
            // Older platforms have no JSONException(Throwable) constructor, so the original error is rethrown there
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1)
            {
                // The error always reaches the caller, so a partly filled user is never returned.
                throw new JSONException(e);
            }
            throw e;
        }
    }

    public String getDriverId() {
        return DriverId;
    }

    public void setDriverId(String driverId) {
        DriverId = driverId;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getFirstName() {
        return FirstName;
    }

    public void setFirstName(String firstName) {
        FirstName = firstName;
    }

    public String getLastName() {
        return LastName;
    }

    public void setLastName(String lastName) {
        LastName = lastName;
    }

    public int getLocale() {
        return Locale;
    }

    public void setLocale(int locale) {
        Locale = locale;
    }

    public String[] getRoles() {
        return Roles;
    }

    public void setRoles(String[] roles) {
        Roles = roles;
    }

    public MatrixMobileSecurityContextListItem[] getSecurityContext() {
        return SecurityContext;
    }

    public void setSecurityContext(MatrixMobileSecurityContextListItem[] securityContext) {
        SecurityContext = securityContext;
    }

    /**
     * Returns the explicitly chosen item, otherwise the first security context entry. With nothing
     * chosen, this needs SecurityContext to be non-null and to hold at least one item.
     */
    public MatrixMobileSecurityContextListItem getSelectedBU() {
        if(SelectedBU != null){
            return SelectedBU;
        }
        return SecurityContext[0];
    }

    public void setSelectedBU(MatrixMobileSecurityContextListItem selectedBU) {
        SelectedBU = selectedBU;
    }

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }

    public boolean isUserIdIsNull() {
        return UserIdIsNull;
    }

    public void setUserIdIsNull(boolean userIdIsNull) {
        UserIdIsNull = userIdIsNull;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    /**
     * Init runs first so that SelectedBU starts null, as do Roles or SecurityContext when their
     * counts are zero.
     */
    public MatrixMobileUser(JSONObject obj) throws JSONException{
        Init();
        Deserialize(obj);
    }
}
