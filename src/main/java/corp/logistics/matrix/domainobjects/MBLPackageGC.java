/*
 * Record of a goods condition and discrepancy entry for one shipment package. It holds IDs and
 * codes for the discrepancy, goods condition and process state, plus comments, a reference number,
 * and creation and revision times. Five nullable values carry a companion IsNull flag that starts
 * true, so a new object reports all five as null. Some fields are public and can be written
 * directly, which bypasses the setters.
 */
package corp.logistics.matrix.domainobjects;

import java.io.Serializable;
import java.util.Date;

public class MBLPackageGC implements Serializable {
/**
 * Public, so it can be read and written without the accessors; a direct write does not update
 * COMMENTSIsNull.
 */
public String COMMENTS;
private Date CREATION_DATETIME;
public int DISCREPANCY_QUANTITY;
/**
 * The discrepancy status and type are each held as both a code string and an int ID, set
 * independently; nothing keeps each pair in step.
 */
public String DISCREPANCY_STATUS_CODE;
public int DISCREPANCY_STATUS_CODE_ID;
public String DISCREPANCY_TYPE_CODE;
private int DISCREPANCY_TYPE_ID;
public int EM_SHIPMENT_ID;
public int EM_SHIPMENT_PACKAGE_ID;
private int GOODS_CONDITION_GROUP_ID;
private int GOODS_CONDITION_ID;
private String GOODS_CONDITION_STATUS_TYPE_CODE;
private int GOODS_CONDITION_STATUS_TYPE_ID;
/**
 * IS_MINE has no IsNull flag and defaults to false.
 */
public boolean IS_MINE;
private int PROCESS_STATE_TYPE_ID;
private String REFERENCE_NUMBER;
private Date REVISION_DATETIME;
private String STATUS_COMMENTS;

/**
 * The IsNull flags, not the values, say whether a field is present. DISCREPANCY_QUANTITY is 0 when
 * unset, so only its flag tells an unset quantity from a quantity of zero.
 */
public boolean DISCREPANCY_QUANTITYIsNull = true;
private boolean REFERENCE_NUMBERIsNull = true;
public boolean COMMENTSIsNull = true;
private boolean CREATION_DATETIMEIsNull = true;
private boolean STATUS_COMMENTSIsNull = true;


public String getCOMMENTS() {
	return COMMENTS;
}
public Date getCREATION_DATETIME() {
	return CREATION_DATETIME;
}
public int getDISCREPANCY_QUANTITY() {
	return DISCREPANCY_QUANTITY;
}
public String getDISCREPANCY_STATUS_CODE() {
	return DISCREPANCY_STATUS_CODE;
}
public int getDISCREPANCY_STATUS_CODE_ID() {
	return DISCREPANCY_STATUS_CODE_ID;
}
public String getDISCREPANCY_TYPE_CODE() {
	return DISCREPANCY_TYPE_CODE;
}
public int getDISCREPANCY_TYPE_ID() {
	return DISCREPANCY_TYPE_ID;
}
public int getEM_SHIPMENT_ID() {
	return EM_SHIPMENT_ID;
}
public int getEM_SHIPMENT_PACKAGE_ID() {
	return EM_SHIPMENT_PACKAGE_ID;
}
public int getGOODS_CONDITION_GROUP_ID() {
	return GOODS_CONDITION_GROUP_ID;
}
public int getGOODS_CONDITION_ID() {
	return GOODS_CONDITION_ID;
}
public String getGOODS_CONDITION_STATUS_TYPE_CODE() {
	return GOODS_CONDITION_STATUS_TYPE_CODE;
}
public int getGOODS_CONDITION_STATUS_TYPE_ID() {
	return GOODS_CONDITION_STATUS_TYPE_ID;
}
public int getPROCESS_STATE_TYPE_ID() {
	return PROCESS_STATE_TYPE_ID;
}
public String getREFERENCE_NUMBER() {
	return REFERENCE_NUMBER;
}
public Date getREVISION_DATETIME() {
	return REVISION_DATETIME;
}
public String getSTATUS_COMMENTS() {
	return STATUS_COMMENTS;
}
public boolean isCOMMENTSIsNull() {
	return COMMENTSIsNull;
}
public boolean isCREATION_DATETIMEIsNull() {
	return CREATION_DATETIMEIsNull;
}
public boolean isDISCREPANCY_QUANTITYIsNull() {
	return DISCREPANCY_QUANTITYIsNull;
}
public boolean isIS_MINE() {
	return IS_MINE;
}
public boolean isREFERENCE_NUMBERIsNull() {
	return REFERENCE_NUMBERIsNull;
}
public boolean isSTATUS_COMMENTSIsNull() {
	return STATUS_COMMENTSIsNull;
}
public void setCOMMENTS(String cOMMENTS) {
	COMMENTS = cOMMENTS;
}
public void setCOMMENTSIsNull(boolean cOMMENTSIsNull) {
	COMMENTSIsNull = cOMMENTSIsNull;
}
/**
 * This is the only setter that also clears its IsNull flag. For comments, status comments,
 * reference number and discrepancy quantity, the flag must be set separately, or it keeps
 * reporting null.
 */
public void setCREATION_DATETIME(Date cREATION_DATETIME) {
	// Keeps the caller's Date reference, so later changes to that Date also change this record.
	CREATION_DATETIME = cREATION_DATETIME;
	this.CREATION_DATETIMEIsNull = false;
}
public void setCREATION_DATETIMEIsNull(boolean cREATION_DATETIMEIsNull) {
	CREATION_DATETIMEIsNull = cREATION_DATETIMEIsNull;
}
public void setDISCREPANCY_QUANTITY(int dISCREPANCY_QUANTITY) {
	DISCREPANCY_QUANTITY = dISCREPANCY_QUANTITY;
}
public void setDISCREPANCY_QUANTITYIsNull(boolean dISCREPANCY_QUANTITYIsNull) {
	DISCREPANCY_QUANTITYIsNull = dISCREPANCY_QUANTITYIsNull;
}
public void setDISCREPANCY_STATUS_CODE(String dISCREPANCY_STATUS_CODE) {
	DISCREPANCY_STATUS_CODE = dISCREPANCY_STATUS_CODE;
}
public void setDISCREPANCY_STATUS_CODE_ID(int dISCREPANCY_STATUS_CODE_ID) {
	DISCREPANCY_STATUS_CODE_ID = dISCREPANCY_STATUS_CODE_ID;
}
public void setDISCREPANCY_TYPE_CODE(String dISCREPANCY_TYPE_CODE) {
	DISCREPANCY_TYPE_CODE = dISCREPANCY_TYPE_CODE;
}
public void setDISCREPANCY_TYPE_ID(int dISCREPANCY_TYPE_ID) {
	DISCREPANCY_TYPE_ID = dISCREPANCY_TYPE_ID;
}
public void setEM_SHIPMENT_ID(int eM_SHIPMENT_ID) {
	EM_SHIPMENT_ID = eM_SHIPMENT_ID;
}
public void setEM_SHIPMENT_PACKAGE_ID(int eM_SHIPMENT_PACKAGE_ID) {
	EM_SHIPMENT_PACKAGE_ID = eM_SHIPMENT_PACKAGE_ID;
}
public void setGOODS_CONDITION_GROUP_ID(int gOODS_CONDITION_GROUP_ID) {
	GOODS_CONDITION_GROUP_ID = gOODS_CONDITION_GROUP_ID;
}
public void setGOODS_CONDITION_ID(int gOODS_CONDITION_ID) {
	GOODS_CONDITION_ID = gOODS_CONDITION_ID;
}
public void setGOODS_CONDITION_STATUS_TYPE_CODE(
		String gOODS_CONDITION_STATUS_TYPE_CODE) {
	GOODS_CONDITION_STATUS_TYPE_CODE = gOODS_CONDITION_STATUS_TYPE_CODE;
}
public void setGOODS_CONDITION_STATUS_TYPE_ID(int gOODS_CONDITION_STATUS_TYPE_ID) {
	GOODS_CONDITION_STATUS_TYPE_ID = gOODS_CONDITION_STATUS_TYPE_ID;
}
public void setIS_MINE(boolean iS_MINE) {
	IS_MINE = iS_MINE;
}
public void setPROCESS_STATE_TYPE_ID(int pROCESS_STATE_TYPE_ID) {
	PROCESS_STATE_TYPE_ID = pROCESS_STATE_TYPE_ID;
}
public void setREFERENCE_NUMBER(String rEFERENCE_NUMBER) {
	REFERENCE_NUMBER = rEFERENCE_NUMBER;
}
public void setREFERENCE_NUMBERIsNull(boolean rEFERENCE_NUMBERIsNull) {
	REFERENCE_NUMBERIsNull = rEFERENCE_NUMBERIsNull;
}
/**
 * REVISION_DATETIME has no IsNull flag, so a null reference is its only absent marker.
 */
public void setREVISION_DATETIME(Date rEVISION_DATETIME) {
	REVISION_DATETIME = rEVISION_DATETIME;
}
public void setSTATUS_COMMENTS(String sTATUS_COMMENTS) {
	STATUS_COMMENTS = sTATUS_COMMENTS;
}
public void setSTATUS_COMMENTSIsNull(boolean sTATUS_COMMENTSIsNull) {
	STATUS_COMMENTSIsNull = sTATUS_COMMENTSIsNull;
}
}
