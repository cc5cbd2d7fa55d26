/*
 * Lazily created singleton that runs JobNumber reads and writes through a JobNumberDao taken once
 * from the application's DaoSession and cached statically. It covers listing, counting, lookup by
 * staff id and substring search on number or name.
 */
package com.solbeto.kefubao.greendao;

import com.solbeto.kefubao.BaseApplication;
import com.solbeto.kefubao.bean.JobNumber;

import java.util.List;

public class JobNumberUtil {
    private static com.solbeto.kefubao.greendao.JobNumberUtil instance;

    public static com.solbeto.kefubao.greendao.JobNumberUtil getInstance() {
        if (instance == null) {
            instance = new com.solbeto.kefubao.greendao.JobNumberUtil();
        }
        return instance;
    }

    private static JobNumberDao jobnumberdao;

    public static JobNumberDao getJobNumberDao() {
        if (jobnumberdao == null) {
            jobnumberdao = BaseApplication.getInstance().getDaoSession().getJobNumberDao();
        }
        return jobnumberdao;
    }

    public List<JobNumber> selectAll() {
        // Sorts in SQL on the NUMBER text column, so the order is textual: "10" comes before "9".
        return getJobNumberDao().queryBuilder().orderAsc(JobNumberDao.Properties.Number).list();
    }

    //删除全部
    public void deleteAll() {
        getJobNumberDao().deleteAll();
    }

    public int selectCount() {
        return (int) getJobNumberDao().queryBuilder().count();
    }

    //根据StaffID查找
    public JobNumber selectByStaffid(String Staffid) {
        // When several rows share the staff id, the first row SQLite returns is used, since there
        // is no ORDER BY; no match gives null.
        List<JobNumber> jobNumberList = getJobNumberDao().queryBuilder().where(JobNumberDao.Properties.Staff_id.eq(Staffid)).list();
        if (jobNumberList.size() > 0) {
            return jobNumberList.get(0);
        }
        return null;
    }

    //根据StaffID查找
    public List<JobNumber> selectByStaffidList(String Staffid) {
        List<JobNumber> jobNumberList = getJobNumberDao().queryBuilder().where(JobNumberDao.Properties.Staff_id.eq(Staffid)).list();

        return jobNumberList;
    }

    public List<JobNumber> selectNumber(String Number) {
        // LIKE with "%" on both sides matches any number containing the text; a null argument
        // becomes "%null%".
        return getJobNumberDao().queryBuilder()
                .where(JobNumberDao.Properties.Number.like("%"+Number+"%")).list();
    }


    public List<JobNumber> selectName(String Name) {
        return getJobNumberDao().queryBuilder()
                .where(JobNumberDao.Properties.Name.like("%"+Name+"%")).list();
    }



    public void insert(JobNumber jobNumber) {
        if (jobNumber == null) {
            return;
        }
        // Replaces any row with the same id instead of failing on a duplicate key.
        getJobNumberDao().insertOrReplace(jobNumber);

    }
}
