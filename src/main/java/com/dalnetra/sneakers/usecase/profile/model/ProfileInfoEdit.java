package com.dalnetra.sneakers.usecase.profile.model;

import com.dalnetra.sneakers.domain.sneaker.SneakerBrand;
import com.dalnetra.sneakers.domain.utility.Country;
import com.dalnetra.sneakers.domain.utility.Interest;
import com.dalnetra.sneakers.usecase.utility.model.SizeStandard;

import i.f.a.a.u_2;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class ProfileInfoEdit {

    /**
     * The field and its setter carry the same "userName" value, which differs from the field name.
     * Change both together.
     */
    @u_2("userName")
    @Setter(onMethod_ = @u_2("userName"))
    public String username;
    public String name;
    public String emailAddress;
    public String profileImage;
    public Country country;
    public List<SneakerBrand> favoriteBrands;
    public List<Interest> interests;
    @u_2("standard") @Setter(onMethod_ = @u_2("standard")) public SizeStandard sizeStandard;
    public String dateOfBirth;

    /**
     * Being declared last, id is the final all-args constructor parameter.
     */
    public int id;
}
