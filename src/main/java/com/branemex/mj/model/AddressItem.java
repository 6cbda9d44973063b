/*
 * Serializable data class that Gson fills for every list and detail reply, so which fields are
 * set, and which stay null or 0, depends on the endpoint. Only address, fz and isRecommended have
 * setters, letting screens update a row in place after an edit. equals and hashCode compare every
 * field, including the nested UserExtend and the DoorUser list, which define their own value
 * equality. Two items are equal only if all fields match, so the same id with a changed updateTime
 * counts as a different item.
 */
package com.branemex.mj.model;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/**
 * The one reply item of the server lists and details (houses, doors, notices, records, users, ads).
 * Each reply fills only the fields it carries; JSON keys are the field names. Two items with equal
 * fields are equal, so a HashSet drops repeated records.
 */
public class AddressItem implements Serializable {

    private String id;
    private String address;
    private String roomNumber;
    private String housingId;
    private String createTime;
    private String updateTime;
    private String content;
    private int type;
    private String head;
    private String name;
    private String username;
    private int state;
    private int fz;
    private String childUserId;
    private int isRecommended;
    private String image;
    private String link;
    private String remark;
    /**
     * Null when the reply carries no userExtend key; Gson leaves absent fields at their defaults.
     */
    private UserExtend userExtend;
    /**
     * Null, not an empty list, when the reply has no listHousingUser key, so callers must check
     * before iterating.
     */
    private List<DoorUser> listHousingUser;

    public String getId() {
        return id;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getRoomNumber() {
        return roomNumber;
    }

    public String getHousingId() {
        return housingId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getContent() {
        return content;
    }

    public int getType() {
        return type;
    }

    public String getHead() {
        return head;
    }

    public String getName() {
        return name;
    }

    public String getUsername() {
        return username;
    }

    public int getState() {
        return state;
    }

    public int getFz() {
        return fz;
    }

    /**
     * setFz, setIsRecommended and setAddress change fields that equals and hashCode read, so an
     * item must not be changed while it sits in a HashSet or as a HashMap key, or it can no longer
     * be found there.
     */
    public void setFz(int fz) {
        this.fz = fz;
    }

    public String getChildUserId() {
        return childUserId;
    }

    public int getIsRecommended() {
        return isRecommended;
    }

    public void setIsRecommended(int isRecommended) {
        this.isRecommended = isRecommended;
    }

    public String getImage() {
        return image;
    }

    public String getLink() {
        return link;
    }

    public String getRemark() {
        return remark;
    }

    public UserExtend getUserExtend() {
        return userExtend;
    }

    public List<DoorUser> getListHousingUser() {
        return listHousingUser;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AddressItem)) return false;
        AddressItem a = (AddressItem) o;
        // Ints are compared first; strings and nested objects use Objects.equals, so null on both
        // sides counts as equal and null against a value does not.
        return type == a.type && state == a.state && fz == a.fz && isRecommended == a.isRecommended
                && Objects.equals(id, a.id) && Objects.equals(address, a.address)
                && Objects.equals(roomNumber, a.roomNumber) && Objects.equals(housingId, a.housingId)
                && Objects.equals(createTime, a.createTime) && Objects.equals(updateTime, a.updateTime)
                && Objects.equals(content, a.content) && Objects.equals(head, a.head)
                && Objects.equals(name, a.name) && Objects.equals(username, a.username)
                && Objects.equals(childUserId, a.childUserId) && Objects.equals(image, a.image)
                && Objects.equals(link, a.link) && Objects.equals(remark, a.remark)
                && Objects.equals(userExtend, a.userExtend) && Objects.equals(listHousingUser, a.listHousingUser);
    }

    @Override
    public int hashCode() {
        // Covers the same twenty fields as equals, so equal items hash alike; a new field has to
        // be added to both methods.
        return Objects.hash(id, address, roomNumber, housingId, createTime, updateTime, content, type, head,
                name, username, state, fz, childUserId, isRecommended, image, link, remark, userExtend, listHousingUser);
    }

    /**
     * Profile part of a user detail.
     */
    public static class UserExtend implements Serializable {
        private String name;
        private String phone;
        private String account;
        private String avatar;
        private int type;

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getAccount() {
            return account;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getType() {
            return type;
        }

        @Override
        public boolean equals(Object o) {
            // instanceof is false for null, so no separate null check is needed.
            if (!(o instanceof UserExtend)) return false;
            UserExtend u = (UserExtend) o;
            return type == u.type && Objects.equals(name, u.name) && Objects.equals(phone, u.phone)
                    && Objects.equals(account, u.account) && Objects.equals(avatar, u.avatar);
        }

        @Override
        public int hashCode() {
            return Objects.hash(name, phone, account, avatar, type);
        }
    }

    /**
     * One house of a user detail: id is the housing-user id that deleteHousing takes.
     */
    public static class DoorUser implements Serializable {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof DoorUser)) return false;
            DoorUser d = (DoorUser) o;
            // Equal DoorUsers make equal listHousingUser lists, since List.equals compares element
            // by element in order; the same houses in another order compare unequal.
            return Objects.equals(id, d.id) && Objects.equals(name, d.name);
        }

        @Override
        public int hashCode() {
            return Objects.hash(id, name);
        }
    }
}
