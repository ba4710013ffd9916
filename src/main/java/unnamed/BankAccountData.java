/*
 * Bank account record that keeps its text fields as XOR-masked byte arrays and hands them out as
 * strings only through the getters, which unmask them with XHelper. Equality compares only the
 * inherited id, so two records with the same id are equal whatever their contents.
 */
package unnamed;

import com.selvalix.spdb.iface.enums.SPDBBankAccountType;
import com.cyvatro.android.core.enc.XHelper;

public final class BankAccountData extends AccountInfo
{

	/**
	 * Kept apart from the inherited id that equals compares.
	 */
	public long accountId;
	public byte bankName[];
	public byte accountNumber[];
	public SPDBBankAccountType accountType;
	public byte routingNumber[];
	public byte branch[];
	public byte phone[];
	public byte address[];
	public byte swift[];
	public byte accountOwner[];
	public byte pin[];

	/**
	 * Every field starts null, and each getter passes its array to XHelper as it is, so XHelper
	 * decides what a null field reads as.
	 */
	public BankAccountData()
	{
		bankName = null;
		accountNumber = null;
		accountType = null;
		routingNumber = null;
		branch = null;
		phone = null;
		address = null;
		swift = null;
		accountOwner = null;
		pin = null;
	}

	@Override
	public final boolean equals(Object obj)
	{
		if (this == obj)
		{
			return true;
		}
		if (obj == null)
		{
			return false;
		}
		if (!(obj instanceof BankAccountData))
		{
			return false;
		} else
		{
			// Only id is compared, so accountId and the byte fields play no part in equality.
			AccountInfo other = (BankAccountData)obj;
			return id == other.id;
		}
	}

	public String getAccountNumber()
	{
		return XHelper.getUnxoredString(accountNumber);
	}

	public String getAccountOwner()
	{
		return XHelper.getUnxoredString(accountOwner);
	}

	public String getAddress()
	{
		return XHelper.getUnxoredString(address);
	}

	public String getBank()
	{
		return XHelper.getUnxoredString(bankName);
	}

	public String getBranch()
	{
		return XHelper.getUnxoredString(branch);
	}

	public String getPhone()
	{
		return XHelper.getUnxoredString(phone);
	}

	public String getPin()
	{
		return XHelper.getUnxoredString(pin);
	}

	public String getRoutingNumber()
	{
		return XHelper.getUnxoredString(routingNumber);
	}

	public String getSwift()
	{
		return XHelper.getUnxoredString(swift);
	}
	
}
