/*
 * Carries a message id, a checkpoint number and an async flag; the async flag starts false, the id
 * null and the checkpoint zero.
 */
package corp.logistics.matrix.core.DomainObjects;

public class BaseRequest
{
    private String MessageId;
    private int CheckPoint;
    private boolean IsAsync = false;

    public int getCheckPoint() {
        return CheckPoint;
    }

    public String getMessageId() {
        return MessageId;
    }

    public boolean isIsAsync() {
        return IsAsync;
    }

    public void setCheckPoint(int CheckPoint) {
        this.CheckPoint = CheckPoint;
    }

    public void setIsAsync(boolean IsAsync) {
        this.IsAsync = IsAsync;
    }

    public void setMessageId(String MessageId) {
        this.MessageId = MessageId;
    }
}
