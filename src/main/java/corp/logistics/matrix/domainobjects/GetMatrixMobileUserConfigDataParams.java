/*
 * Parameter bag for requesting a mobile user's configuration data: a user name plus customer,
 * business unit, role type, LCID and entity IDs. There is no constructor and no validation, so
 * unset ints stay 0 and UserName stays null until set.
 */
package corp.logistics.matrix.domainobjects;

public class GetMatrixMobileUserConfigDataParams {
	private String UserName;
	private int CUSTOMER_ID;
	private int BUSINESS_UNIT_ID;
	private int ROLE_TYPE;
    private int LCID;
    private int EntityId;

    public int getBUSINESS_UNIT_ID() {
		return BUSINESS_UNIT_ID;
	}

	public int getCUSTOMER_ID() {
		return CUSTOMER_ID;
	}
    public int getEntityId() {
        return EntityId;
    }

	public int getLCID() {
		return LCID;
	}

	public int getROLE_TYPE() {
		return ROLE_TYPE;
	}

	public String getUserName() {
		return UserName;
	}

	public void setBUSINESS_UNIT_ID(int BUSINESS_UNIT_ID) {
		this.BUSINESS_UNIT_ID = BUSINESS_UNIT_ID;
	}

	public void setCUSTOMER_ID(int CUSTOMER_ID) {
		this.CUSTOMER_ID = CUSTOMER_ID;
	}
    public void setEntityId(int EntityId) {
        this.EntityId = EntityId;
    }

	public void setLCID(int LCID) {
		this.LCID = LCID;
	}

	public void setROLE_TYPE(int ROLE_TYPE) {
		this.ROLE_TYPE = ROLE_TYPE;
	}


	public void setUserName(String UserName) {
        this.UserName = UserName;
	}
}
