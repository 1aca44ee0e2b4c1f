package com.brivitor.task.bean;

import java.util.List;

/**
 * The month's sign-in task: the task itself, the days signed so far and the extra awards for
 * reaching a number of sign-ins. signinMonth is the server's date, "yyyy-MM-dd".
 */
public class SignInTaskBean {

    private String signinMonth;
    private SigninTaskBean signinTask;
    private List<UserSigninListBean> userSigninList;
    private List<SigninSubTaskListBean> signinSubTaskList;

    public String getSigninMonth() {
        return signinMonth;
    }

    public SigninTaskBean getSigninTask() {
        return signinTask;
    }

    public List<UserSigninListBean> getUserSigninList() {
        return userSigninList;
    }

    public List<SigninSubTaskListBean> getSigninSubTaskList() {
        return signinSubTaskList;
    }

    public static class SigninTaskBean {
        private String taskCode;
        private int finishCount;
        private String remark;
        private int scoreAward;

        public String getTaskCode() {
            return taskCode;
        }

        public int getFinishCount() {
            return finishCount;
        }

        public String getRemark() {
            return remark;
        }

        public int getScoreAward() {
            return scoreAward;
        }
    }

    /**
     * One signed day of the month.
     */
    public static class UserSigninListBean {
        private int finishDay;

        public int getFinishDay() {
            return finishDay;
        }
    }

    /**
     * An extra award reached at conditionValueStart sign-ins; finishStatus 3 means it is done.
     */
    public static class SigninSubTaskListBean {
        private int conditionValueStart;
        private int scoreAward;
        private int finishStatus;
        private String remark;

        public int getConditionValueStart() {
            return conditionValueStart;
        }

        public int getScoreAward() {
            return scoreAward;
        }

        public int getFinishStatus() {
            return finishStatus;
        }

        public String getRemark() {
            return remark;
        }
    }
}
