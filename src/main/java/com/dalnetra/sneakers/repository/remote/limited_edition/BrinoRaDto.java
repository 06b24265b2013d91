package com.dalnetra.sneakers.repository.remote.limited_edition;

import androidx.annotation.Keep;

import com.dalnetra.sneakers.repository.remote.designer.dto.DesignerDto;

import i.f.a.a.u_2;

import java.util.List;

import lombok.Data;

@Keep
@Data
public class BrinoRaDto {

    public String thumbnail;
    public String id;
    public String name;
    public double price;
    public String description;
    public String brand;
    public String model;
    public List<String> genders;
    public List<BrinoRaImageDto> images;
    @u_2("likes")
    public int numberOfLikes;
    public boolean liked;
    @u_2("comments")
    public int numberOfComments;
    @u_2("canContact")
    public boolean allowedToContact;
    public String conversationId;
    public String creationTime;
    public DesignerDto designer;
}
