/*
 * Replaces both calls to damageUpgradeItem inside distributeDamageToComponents with a wrapper that
 * still applies the damage. It then passes the exosuit, the damaged upgrade stack and that stack's
 * damage value from before the hit to PlateWearPersistence.persist. With require and expect set to
 * 2, exactly two call sites must match or the mixin fails to apply.
 */
package com.melbezo.exosuitplates.mixin;

import com.melbezo.exosuitplates.PlateWearPersistence;

import net.minecraft.core.HolderLookup;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(targets = "top.ribs.scguns.common.exosuit.ExoSuitDamageHandler", remap = false)
public abstract class ExoSuitPlateWearMixin {
    /**
     * Gives the wrapper access to the target's private static method. This body is replaced when
     * the mixin is applied.
     */
    @Shadow
    private static void damageUpgradeItem(ItemStack upgradeItem, int amount) {
        throw new AssertionError("Mixin shadow");
    }

    @Redirect(
            method = "distributeDamageToComponents(Lnet/minecraft/world/item/ItemStack;FLnet/minecraft/core/HolderLookup$Provider;)F",
            at = @At(value = "INVOKE",
                    target = "Ltop/ribs/scguns/common/exosuit/ExoSuitDamageHandler;damageUpgradeItem(Lnet/minecraft/world/item/ItemStack;I)V"),
            require = 2,
            expect = 2,
            remap = false)
    private static void steamsteelplates$persistNativeDamage(ItemStack upgradeItem, int amount,
                                                             ItemStack exosuit, float damageReduction,
                                                             HolderLookup.Provider registries) {
        // The value is read before the original call because persist needs the pre-hit damage
        // alongside the stack it has just changed.
        int before = upgradeItem.getDamageValue();
        damageUpgradeItem(upgradeItem, amount);
        PlateWearPersistence.persist(exosuit, upgradeItem, before);
    }
}
