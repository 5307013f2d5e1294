/*
 * Maps one question-and-answer pair onto a row of the qandas table through ORMLite, with an image
 * and the categoryId string that ties it to its parent item.
 */
package com.dranolin.perennialcropsdivision.dbmodule;

import com.google.gson.annotations.Expose;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Rows map to the qandas table; categoryId is the parent technical item.
 */
@DatabaseTable(tableName = "qandas")
public class QandAs {

    /**
     * Same generated-key rule as the other tables: 0 before the DAO creates the row, set
     * afterwards.
     */
    @DatabaseField(generatedId = true)
    @Expose(serialize = false, deserialize = false)
    private int Id;

    @DatabaseField
    private String qandaId;

    @DatabaseField
    private String question;

    @DatabaseField
    private String answer;

    /**
     * Persisted by GsonPersister inside this row, so getImage needs no second lookup.
     */
    @DatabaseField(persisterClass = GsonPersister.class)
    private ImageDb image;

    /**
     * Plain text link to the parent. ORMLite enforces no relation here, so deleting a parent
     * leaves these rows in place.
     */
    @DatabaseField
    private String categoryId;

    @DatabaseField
    private String updatedAt;

    public int getId() {
        return Id;
    }

    public void setQandaId(String qandaId) {
        this.qandaId = qandaId;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public ImageDb getImage() {
        return image;
    }

    public void setImage(ImageDb image) {
        this.image = image;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }
}
