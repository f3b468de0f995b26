package top.ribs.scguns.item.exosuit;

import net.minecraft.world.item.Item;

/** Stand-in for scguns' DamageableUpgradeItem: an exosuit upgrade item that wears. */
public class DamageableUpgradeItem extends Item {
    public DamageableUpgradeItem(Properties properties) { super(properties); }
}
